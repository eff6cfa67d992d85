package unnamed;

/**
 * Told the date and time (milliseconds) that the user picked in a date-time dialog.
 */
public interface TimeChangeListener {
    void onTimeChanged(long timeMillis);
}
