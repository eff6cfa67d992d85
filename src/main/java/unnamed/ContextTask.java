package unnamed;

import android.content.Context;

import com.mc.miband1.R;

/**
 * A task on a context, picked by action. The health data upload posts its status toasts with it
 * (as ActionRunnable6 does for the other sync kinds); the cycle settings rearm their notifications.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int action;

    public ContextTask(Context context, int action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (this.action) {
            case 4:
                MenstrualNotificationScheduler.scheduleAll(context);
                return;
            case 17:
            case 19:
            case 22:
            case 23:
            case 29:
                // Nothing to upload.
                ChartStyler.showToast(context, R.string.no_data_found, context, 1);
                return;
            case 18:
            case 24:
                ChartStyler.showToast(context, R.string.gfit_sync_started, context, 1);
                return;
            default:
                // 3 (cycle settings closed), 11 and 12 (volume mode started from a band button):
                // their callers show no effect, so nothing is done here. 14 (GlobalMainReceiver,
                // licence locked): its action is a hidden name, empty in this build as the
                // service's update action is, so a notice here would follow every service update.
                return;
        }
    }
}
