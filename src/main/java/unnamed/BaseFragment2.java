package unnamed;

/**
 * A settings page of the main screen. Once the page has bound all its views in
 * {@link #onViewCreated(android.view.View)} it calls {@link #onViewsBound()}; from then on it is
 * ready, and deferred refreshes may update its views.
 */
public abstract class BaseFragment2 extends BaseFragment {
    public boolean viewsBound;

    /**
     * The page's views are bound to their settings.
     */
    public void onViewsBound() {
        viewsBound = true;
    }

    /**
     * Whether the page is attached and its views are bound, so its views may be updated.
     */
    public boolean isReady() {
        return viewsBound && isAdded() && rootView != null;
    }
}
