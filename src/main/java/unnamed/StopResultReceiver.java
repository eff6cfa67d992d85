package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Handed with a workout stop request; the answer of the service, whatever its code, releases the
 * thread waiting on the latch.
 */
public final class StopResultReceiver extends ResultReceiver {
    public final java.util.concurrent.CountDownLatch latch;

    public StopResultReceiver(java.util.concurrent.CountDownLatch latch) {
        super(null);
        this.latch = latch;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        this.latch.countDown();
    }
}
