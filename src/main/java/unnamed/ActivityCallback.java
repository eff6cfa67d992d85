package unnamed;

/**
 * Marks a main-screen page that the activity refreshes (through OnViewReadyListener) when the
 * page becomes the current one.
 */
public interface ActivityCallback {
}
