/*
 * Toggles a health reminder when its row is tapped. It flips the row's enabled flag in memory,
 * writes it with ReminderOrder kind 1, reschedules the reminder's alarm, then reloads the list.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.NotifyDb;
import com.mc.miband1.ui.health.HealthReminderListActivity;

/** A tap on a health reminder row switches the reminder on or off and redraws the list. */
public final class ReminderClickHandler implements View.OnClickListener {
    public final int kind;
    public final HealthReminderListActivity activity;
    public final ReminderRow reminder;

    public ReminderClickHandler(int kind, HealthReminderListActivity activity, ReminderRow reminder) {
        this.kind = kind;
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View view) {
        // The flip comes before the write because ReminderOrder kind 1 stores whatever row.enabled
        // holds at the moment it runs.
        reminder.enabled = !reminder.enabled;
        QueryHelper.performBlocking(NotifyDb.getInstance().getHealthReminderDao().db, false, true, new ReminderOrder(1, reminder));
        HealthReminderAlarms.schedule(activity, reminder);
        activity.loadReminders();
    }
}
