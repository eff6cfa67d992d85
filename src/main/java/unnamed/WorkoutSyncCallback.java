package unnamed;

import android.content.Context;

/** The answer to the workout record, the last stage of a workout upload: the user is told the result unless silent. */
public final class WorkoutSyncCallback extends BroadcastCallback {
    public final Context context;
    public final int kind;
    public final boolean silent;

    public WorkoutSyncCallback(Context context, int kind, boolean silent) {
        this.context = context;
        this.kind = kind;
        this.silent = silent;
    }

    @Override
    public final void onResult(Object data, Object success) {
        HealthSyncResult.report(this.context, this.silent, Boolean.TRUE.equals(success));
    }
}
