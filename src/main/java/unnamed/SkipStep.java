package unnamed;

import android.content.Context;

/**
 * The wait before the first alert of a task. The task runner drops it when the task repeats, so
 * only the first run waits.
 */
public final class SkipStep implements AlertType {
    private final DelayPacket delay;

    public SkipStep(long delay) {
        this.delay = new DelayPacket(delay);
    }

    @Override
    public void execute(Context context) {
        delay.execute(context);
    }

    @Override
    public void cancel() {
        delay.cancel();
    }
}
