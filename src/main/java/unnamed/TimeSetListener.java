package unnamed;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.mc.miband1.R;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Receives the time picked for the incoming-call period: kind 2 the start, any other kind the end.
 * The field shows the new time and the settings keep it.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int kind;
    public final PaceTimePickerListener owner;

    public TimeSetListener(PaceTimePickerListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        AppIncomingCallSettingsPaceActivity activity = this.owner.activity;
        // Only hour, minute and second are replaced; the date stays today's.
        GregorianCalendar selCal = new GregorianCalendar();
        selCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selCal.set(Calendar.MINUTE, minute);
        selCal.set(Calendar.SECOND, 0);
        if (this.kind == 2) {
            ((EditText) activity.findViewById(R.id.startTimeTextField)).setText(activity.timeFormat.format(selCal.getTime()));
            activity.app.setStartPeriod(selCal);
        } else {
            ((EditText) activity.findViewById(R.id.endTimeTextField)).setText(activity.timeFormat.format(selCal.getTime()));
            activity.app.setEndPeriod(selCal);
        }
    }
}
