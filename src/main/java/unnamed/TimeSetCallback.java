package unnamed;

/**
 * Receives the instant, in milliseconds, that the user picked in a time dialog.
 */
public interface TimeSetCallback {
    void onTimeChosen(long timeMillis);
}
