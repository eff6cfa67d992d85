package unnamed;

/** The prompt of the sleep screen that offers to turn on heart rate during sleep. */
public final class SleepHeartPrompt {
    public final SleepScreenClickListener listener;

    public SleepHeartPrompt(SleepScreenClickListener listener) {
        this.listener = listener;
    }
}
