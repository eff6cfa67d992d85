package unnamed;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import com.mc.miband1.NotifyDb;
import com.mc.miband1.ui.health.HealthReminderListActivity;

import java.util.Calendar;

/**
 * The add button of the health reminder list (kind 2): asks for the time of day and adds an
 * enabled reminder of the list's default type for every day of the week.
 */
public final class FabClickHandler implements View.OnClickListener {
    public final HealthReminderListActivity activity;
    public final int kind;

    public FabClickHandler(HealthReminderListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(activity, (picker, hour, minute) -> {
            ReminderRow reminder = new ReminderRow();
            reminder.type = activity.defaultType;
            reminder.hour = hour;
            reminder.minute = minute;
            // One bit per weekday.
            reminder.daysMask = 0x7f;
            reminder.enabled = true;
            QueryHelper.performBlocking(NotifyDb.getInstance().getHealthReminderDao().db, false, true, new ReminderOrder(2, reminder));
            HealthReminderAlarms.schedule(activity, reminder);
            activity.loadReminders();
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity)).show();
    }
}
