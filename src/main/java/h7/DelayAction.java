package h7;

import android.content.Context;

/** A pause of the given length between two steps of a band sequence. */
public class DelayAction implements BandAction {
    public final long delayMillis;

    public DelayAction(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public void execute(Context context) {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void afterExecute() {
    }
}
