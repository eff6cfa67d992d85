package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The answer to one chunk of a workout's GPS (kind 0) or heart rate (kind 1) upload, which the
 * uploading thread waits for on the latch. A sent chunk of 800 is dropped from the remaining list
 * when more remain, else the stage is complete; a failed chunk stops the whole workout upload.
 */
public final class ChunkedPushCallback extends BroadcastCallback {
    public final boolean silent;
    public final Context context;
    public final boolean[] stopSync;
    public final boolean hasMore;
    public final List[] remaining;
    public final boolean[] completed;
    public final CountDownLatch latch;
    public final int kind;

    public ChunkedPushCallback(boolean silent, Context context, boolean[] stopSync, boolean hasMore, List[] remaining,
                               boolean[] completed, CountDownLatch latch, int kind) {
        this.silent = silent;
        this.context = context;
        this.stopSync = stopSync;
        this.hasMore = hasMore;
        this.remaining = remaining;
        this.completed = completed;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object data, Object success) {
        try {
            if (!Boolean.TRUE.equals(success)) {
                this.stopSync[0] = true;
                HealthSyncResult.report(this.context, this.silent, false);
            } else if (this.hasMore) {
                List list = this.remaining[0];
                this.remaining[0] = new ArrayList(list.subList(Math.min(800, list.size()), list.size()));
            } else {
                this.completed[0] = true;
            }
        } finally {
            this.latch.countDown();
        }
    }
}
