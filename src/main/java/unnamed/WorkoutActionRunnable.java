package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model.UserPreferences;

/**
 * Deferred workout step run on the main thread; kind picks the step. Kind 2, posted when a
 * workout ends, re-triggers the heart monitor with the settings restored from before the workout.
 */
public final class WorkoutActionRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public WorkoutActionRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The running service's heart monitor setup (ServiceCommandTask 13): enabled 11 (on) or 10 (off).
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                Intent hmIntent = CommonHelper.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
                hmIntent.putExtra("enabled", userPreferences.isHeartMonitorEnabled() ? 11 : 10);
                hmIntent.putExtra("userPresence", true);
                hmIntent.putExtra("interval", userPreferences.getHeartMonitorInterval());
                CommonHelper.broadcast(context, hmIntent);
                return;
            }
            default:
                return;
        }
    }
}
