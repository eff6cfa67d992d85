package unnamed;

/**
 * Holds the listener that a browser tab's events are handed to on the main thread
 * (CallbackDispatcher, ViewUpdateTask kind 4, TaskRunnable4 kind 5).
 */
public final class NavigationHolder {
    public final NavigationListener listener;

    public NavigationHolder(NavigationListener listener) {
        this.listener = listener;
    }
}
