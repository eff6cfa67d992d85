package unnamed;

/**
 * When a throttled action last ran, in ms; 0 lets the next one run at once.
 */
public final class ThrottleState {
    public long lastTime;
}
