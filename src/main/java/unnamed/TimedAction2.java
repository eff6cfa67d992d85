/*
 * Base for an execute action carrying a millisecond delay and a repeat flag.
 */
package unnamed;

public abstract class TimedAction2 {
    public final double delayMillis;
    public final boolean repeating;

    public TimedAction2(double delayMillis, boolean repeating) {
        this.delayMillis = delayMillis;
        this.repeating = repeating;
    }

    public abstract void execute();
}
