/*
 * Returns one of three vibration fields of a TimerSettingsActivity, chosen by index and read again
 * on every call.
 */
package unnamed;

public final class IntValueProvider extends IntGetter {
    public final int index;
    public final TimerSettingsActivity source;

    public IntValueProvider(TimerSettingsActivity timerSettingsActivity, int n) {
        this.index = n;
        this.source = timerSettingsActivity;
    }

    @Override
    public final int getValue() {
        TimerSettingsActivity activity = this.source;
        // Index 0 gives the count and 1 the length; any other index gives the delay.
        switch (this.index) {
            case 0: {
                return activity.vibrationCount;
            }
            case 1: {
                return activity.vibrationLength;
            }
            default: {
                return activity.vibrationDelay;
            }
        }
    }
}
