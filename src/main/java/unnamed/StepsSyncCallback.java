package unnamed;

import android.content.Context;

/**
 * The answer to one chunk of the batch steps upload: with more records left, the next chunk goes
 * out from just after the last record sent; otherwise, or on failure, the user is told the result
 * unless silent.
 */
public final class StepsSyncCallback extends BroadcastCallback {
    public final HealthDataSync sync;
    public final boolean silent;
    public final Context context;
    public final long endTime;
    public final long lastSentTime;
    public final boolean canReauth;
    public final boolean hasMore;
    public final boolean isBatchSync;

    public StepsSyncCallback(HealthDataSync sync, boolean silent, Context context, long endTime, long lastSentTime,
                             boolean canReauth, boolean hasMore, boolean isBatchSync) {
        this.sync = sync;
        this.silent = silent;
        this.context = context;
        this.endTime = endTime;
        this.lastSentTime = lastSentTime;
        this.canReauth = canReauth;
        this.hasMore = hasMore;
        this.isBatchSync = isBatchSync;
    }

    @Override
    public final void onResult(Object data, Object success) {
        if (Boolean.TRUE.equals(success) && this.hasMore) {
            this.sync.syncStepsBatch(this.context, this.isBatchSync, this.lastSentTime + 1, this.endTime, this.silent, this.canReauth);
            return;
        }
        HealthSyncResult.report(this.context, this.silent, Boolean.TRUE.equals(success));
    }
}
