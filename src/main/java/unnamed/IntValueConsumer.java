package unnamed;

/**
 * Takes the value picked in a vibration row of TimerSettingsActivity; the index matches the
 * IntValueProvider of the same row: 0 count, 1 length, any other the delay.
 */
public final class IntValueConsumer extends IntCallback {
    public final int index;
    public final TimerSettingsActivity activity;

    public IntValueConsumer(TimerSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onValue(int value) {
        switch (this.index) {
            case 0:
                activity.vibrationCount = value;
                break;
            case 1:
                activity.vibrationLength = value;
                break;
            default:
                activity.vibrationDelay = value;
                break;
        }
    }
}
