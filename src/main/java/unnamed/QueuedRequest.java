package unnamed;

import android.content.Intent;

/**
 * One request waiting in DataSyncDispatcher's queue: the intent to send, the callback that gets
 * the answer, and how long to wait for it.
 */
public final class QueuedRequest {
    public final Intent intent;
    public final BroadcastCallback callback;
    public final int timeoutMs;

    public QueuedRequest(Intent intent, BroadcastCallback callback, int timeoutMs) {
        this.intent = intent;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }
}
