package unnamed;

import android.content.Context;
import android.content.Intent;

/** Tells the workouts screens that a workout of the given type was saved ("10019", filterMain). */
public final class WorkoutSavedBroadcast implements Runnable {
    public final int type;
    public final Context context;

    public WorkoutSavedBroadcast(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("10019");
        intent.putExtra("filterMain", this.type);
        CommonHelper.sendInternalBroadcast(this.context, intent);
    }
}
