package unnamed;

/** The activity that hosts the home page: it shows a status message and runs a menu action for the page. */
public interface HomeHost {
    void showMessage(int code, String message);

    void onMenuAction(int action);
}
