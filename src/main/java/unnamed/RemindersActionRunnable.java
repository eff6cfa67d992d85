package unnamed;

import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.main10.notif.RemindersActivity;

/**
 * Actions of the reminders page. Task 0 (the floating button) opens the reminder editor on a new
 * reminder; the result comes back under 10015, which the page forwards as a broadcast. Any other
 * task (the page opened from another screen's reminders card) highlights the reminders list.
 */
public final class RemindersActionRunnable implements Runnable {
    public final RemindersActivity activity;
    public final int task;

    public RemindersActionRunnable(RemindersActivity activity, int task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        RemindersActivity activity = this.activity;
        switch (this.task) {
            case 0: {
                Intent intent = ReminderIntents.createReminderIntent(activity, UserPreferences.getInstance(activity));
                activity.startActivityForResult(intent, 10015);
                break;
            }
            default:
                UiUtils.highlightViewById(activity, R.id.containerReminders);
                break;
        }
    }
}
