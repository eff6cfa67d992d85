package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for the reply to an intent the service dispatched to the main receiver: the reply (or
 * the timeout) releases the latch a synchronous sender waits on.
 */
public final class DispatchReplyCallback implements IntentCallback {
    public final Context context;
    public final long timestamp;
    public final boolean async;
    public final CountDownLatch latch;

    public DispatchReplyCallback(Context context, long timestamp, boolean async, CountDownLatch latch) {
        this.context = context;
        this.timestamp = timestamp;
        this.async = async;
        this.latch = latch;
    }

    @Override
    public void onResult(Intent reply, Boolean received) {
        latch.countDown();
    }
}
