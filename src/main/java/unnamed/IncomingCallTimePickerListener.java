package unnamed;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.mc.miband1.R;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Opens a time picker for the incoming-call period, seeded from the settings: mode 0 the start,
 * any other mode the end. The field shows the picked time and the settings keep it.
 */
public final class IncomingCallTimePickerListener implements View.OnClickListener {
    public final AppIncomingCallSettingsV2Activity activity;
    public final boolean is24HourFormat;
    public final int mode;

    public IncomingCallTimePickerListener(AppIncomingCallSettingsV2Activity activity, boolean is24HourFormat, int mode) {
        this.activity = activity;
        this.is24HourFormat = is24HourFormat;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        final AppIncomingCallSettingsV2Activity activity = this.activity;
        final boolean start = this.mode == 0;
        IncomingCallSettings callSettings = activity.callSettings;
        Calendar current = start ? callSettings.getStartPeriod() : callSettings.getEndPeriod();
        new TimePickerDialog(activity, R.style.DialogDefaultTheme, (timePicker, hourOfDay, minute) -> {
            // Only hour, minute and second are replaced; the date stays today's.
            GregorianCalendar selCal = new GregorianCalendar();
            selCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selCal.set(Calendar.MINUTE, minute);
            selCal.set(Calendar.SECOND, 0);
            int fieldId = start ? R.id.startTimeTextField : R.id.endTimeTextField;
            ((EditText) activity.findViewById(fieldId)).setText(activity.timeFormat.format(selCal.getTime()));
            if (start) {
                activity.callSettings.setStartPeriod(selCal);
            } else {
                activity.callSettings.setEndPeriod(selCal);
            }
        }, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), this.is24HourFormat).show();
    }
}
