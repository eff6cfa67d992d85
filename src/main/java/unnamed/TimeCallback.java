package unnamed;

/** Told the time of day a time picker returned: hours, minutes and seconds. */
public interface TimeCallback {
    void onTimeSet(int hours, int minutes, int seconds);
}
