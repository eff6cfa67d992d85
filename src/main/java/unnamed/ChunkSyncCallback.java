package unnamed;

import android.content.Context;

/**
 * The answer to one chunk of a health data upload (HealthDataSync): kind 0 heart rate, 1 weight,
 * 2 steps, 3 SpO2. When it succeeded and more records remain, the next chunk is sent from just
 * after the last record sent up to endTime; when it was the last chunk the user is told the upload
 * finished. A failed chunk ends the upload (with a message unless silent).
 */
public final class ChunkSyncCallback extends BroadcastCallback {
    public final HealthDataSync sync;
    public final boolean silent;
    public final Context context;
    public final long endTime;
    public final long lastSentTime;
    public final boolean canReauth;
    public final boolean hasMore;
    public final int kind;

    public ChunkSyncCallback(HealthDataSync sync, boolean silent, Context context, long endTime, long lastSentTime,
                             boolean canReauth, boolean hasMore, int kind) {
        this.sync = sync;
        this.silent = silent;
        this.context = context;
        this.endTime = endTime;
        this.lastSentTime = lastSentTime;
        this.canReauth = canReauth;
        this.hasMore = hasMore;
        this.kind = kind;
    }

    /** The steps upload: kind 2. */
    public ChunkSyncCallback(HealthDataSync sync, boolean silent, Context context, long lastSentTime, boolean canReauth,
                             boolean hasMore, long endTime) {
        this(sync, silent, context, endTime, lastSentTime, canReauth, hasMore, 2);
    }

    @Override
    public final void onResult(Object data, Object success) {
        if (!Boolean.TRUE.equals(success)) {
            HealthSyncResult.report(this.context, this.silent, false);
            return;
        }
        if (!this.hasMore) {
            HealthSyncResult.report(this.context, this.silent, true);
            return;
        }
        long from = this.lastSentTime + 1;
        switch (this.kind) {
            case 0:
                this.sync.syncHeartRate(this.context, from, this.endTime, this.silent, this.canReauth);
                return;
            case 1:
                this.sync.syncWeight(this.context, from, this.endTime, this.silent, this.canReauth);
                return;
            case 2:
                this.sync.syncSteps(this.context, from, this.endTime, this.silent, this.canReauth);
                return;
            default:
                this.sync.syncSpo2(this.context, from, this.endTime, this.silent, this.canReauth);
        }
    }
}
