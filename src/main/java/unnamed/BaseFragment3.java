package unnamed;

/**
 * A main-screen page that keeps whether it is the active page: the activity activates it when it
 * is shown and clears pageActive when another page takes its place. update() is the page's own
 * refresh, called after {@link #refresh()}.
 */
public abstract class BaseFragment3 extends BaseFragment {
    public boolean pageActive;

    public void onPageActivated() {
        pageActive = true;
    }

    public void update() {
    }
}
