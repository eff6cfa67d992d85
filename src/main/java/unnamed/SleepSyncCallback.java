package unnamed;

import android.content.Context;

/** The answer to the sleep upload, sent in one piece: the user is told the result unless silent. */
public final class SleepSyncCallback extends BroadcastCallback {
    public final boolean silent;
    public final Context context;
    public final boolean canReauth;
    public final long endTime;
    public final long lastSentTime;
    public final int kind;

    public SleepSyncCallback(boolean silent, Context context, boolean canReauth, long endTime, long lastSentTime, int kind) {
        this.silent = silent;
        this.context = context;
        this.canReauth = canReauth;
        this.endTime = endTime;
        this.lastSentTime = lastSentTime;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object data, Object success) {
        HealthSyncResult.report(this.context, this.silent, Boolean.TRUE.equals(success));
    }
}
