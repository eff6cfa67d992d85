package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.mc.miband1.ui.sleeping.SleepReportActivity;

/**
 * The hour picked for the sleep report's window (its start with start set, else its end): kept
 * for the next visits and the report loaded again with it.
 */
public final class SleepReportHourListener implements TimePickerDialog.OnTimeSetListener {
    public final SleepReportActivity activity;
    public final boolean start;

    public SleepReportHourListener(SleepReportActivity activity, boolean start) {
        this.activity = activity;
        this.start = start;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (start) {
            activity.startHour = hourOfDay;
            PreferenceStore.putInt(activity.getApplicationContext(), hourOfDay, "sleepReportStartHour");
        } else {
            activity.endHour = hourOfDay;
            PreferenceStore.putInt(activity.getApplicationContext(), hourOfDay, "sleepReportEndHour");
        }
        activity.loadSleepData();
    }
}
