package unnamed;

import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.ui.AddAppActivity;
import com.mc.miband1.ui.main10.notif.AppsActivity;

/**
 * Actions of the notification apps page. Task 0 (the floating button) opens the app picker; the
 * pick comes back under 10121, on which the page opens the new app's editor. Task 6 (the page
 * opened from the main screen's warning about zen mode, sleeping time or silence mode) highlights
 * those settings rows. The other tasks (launch actions of the page) highlight the more options row.
 */
public final class AppsActionRunnable implements Runnable {
    public final AppsActivity activity;
    public final int task;

    public AppsActionRunnable(AppsActivity activity, int task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        AppsActivity activity = this.activity;
        switch (this.task) {
            case 0:
                activity.startActivityForResult(new Intent(activity, AddAppActivity.class), 10121);
                break;
            case 6:
                UiUtils.highlightViewsById(activity, R.id.relativeZenMode, R.id.relativeSleepingTime,
                        R.id.relativeSleepingTimeWeekend, R.id.relativeIgnoreSilenceMode);
                break;
            default:
                UiUtils.highlightViewById(activity, R.id.relativeMoreOptions);
                break;
        }
    }
}
