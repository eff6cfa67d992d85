/*
 * Handles the first pick of a two-step time choice. The chosen hour and minute become a Calendar
 * on a whole minute, and a second TimePickerDialog opens with the end-time title, passing that
 * first time to a TimeSetHandler. Mode 0 expects the owner to be a SleepFragment and seeds the
 * second dialog from getBandMenuAODStart. Any other mode expects an AlarmFragment and seeds it
 * from getBandInfo.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.Calendar;

public final class SleepTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final int mode;
    public final boolean is24Hour;
    public final BaseFragment3 owner;

    public SleepTimeListener(BaseFragment3 owner, boolean is24Hour, int mode) {
        this.mode = mode;
        this.is24Hour = is24Hour;
        this.owner = owner;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar newTime;
        switch (mode) {
            case 0:
                newTime = TimeUtils.calendarWith(11, hourOfDay, 12, minute);
                // Calendar field 13 is SECOND; setting it to 0 puts the picked time on a whole
                // minute.
                newTime.set(13, 0);
                final SleepFragment sleepFragment = (SleepFragment) owner;
                Calendar defaultTime = UserPreferences.getInstance(sleepFragment.requireContext()).getAppCallIncoming().getBandMenuAODStart();
                // The handler gets the first picked time so the end pick can be combined with it;
                // this listener's 24-hour flag is reused.
                TimePickerDialog sleepTimeDialog = new TimePickerDialog(sleepFragment.requireContext(), R.style.DialogDefaultTheme, new TimeSetHandler(10, sleepFragment, newTime), defaultTime.get(Calendar.HOUR_OF_DAY), defaultTime.get(Calendar.MINUTE), this.is24Hour);
                sleepTimeDialog.setTitle(R.string.setting_sleep_time_end);
                sleepTimeDialog.show();
                break;
            default:
                newTime = TimeUtils.calendarWith(11, hourOfDay, 12, minute);
                newTime.set(13, 0);
                final AlarmFragment alarmFragment = (AlarmFragment) owner;
                Calendar rangeWindow = UserPreferences.getInstance(alarmFragment.requireContext()).getAppCallIncoming().getBandInfo();
                // Same flow with handler mode 11; an owner that is not an AlarmFragment throws
                // ClassCastException here.
                TimePickerDialog alarmTimeDialog = new TimePickerDialog(alarmFragment.requireContext(), R.style.DialogDefaultTheme, new TimeSetHandler(11, alarmFragment, newTime), rangeWindow.get(Calendar.HOUR_OF_DAY), rangeWindow.get(Calendar.MINUTE), this.is24Hour);
                alarmTimeDialog.setTitle(R.string.setting_sleep_time_end);
                alarmTimeDialog.show();
                break;
        }
    }
}
