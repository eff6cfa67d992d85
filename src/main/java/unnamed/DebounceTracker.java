package unnamed;

/**
 * When an action last ran, in ms, so a repeat within a short time can be skipped; 0 lets the next
 * one through.
 */
public final class DebounceTracker {
    public long lastTime;
}
