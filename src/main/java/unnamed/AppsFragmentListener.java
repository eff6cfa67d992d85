package unnamed;

/** The host of the apps page: whether notification access is ready, and the prompt that asks for it. */
public interface AppsFragmentListener {
    boolean isReady();

    void showNotificationAccessDialog();
}
