package unnamed;

/** Receives a duration the user picked, in milliseconds. */
public interface DurationCallback {
    void onDurationSet(long durationMillis);
}
