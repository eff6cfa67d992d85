package unnamed;

/** A screen that shares a sleep day as a picture through SleepShareRunnable. */
public interface SleepShareOwner {
}
