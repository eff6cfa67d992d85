package unnamed;

/**
 * Receives a duration picked as hours, minutes and seconds.
 */
public interface DurationListener {

    void onDurationSet(int hours, int minutes, int seconds);
}
