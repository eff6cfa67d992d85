/*
 * Opens a time picker at the stored start or end of the incoming call period. Once a time is
 * picked, it writes that time both into the matching text field and into the activity's settings
 * object.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.mc.miband1.R;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The start (field 0) and end (field 1) time fields of the incoming call settings screen: a time
 * picker opens at the stored time, and the picked time, today at that hour and minute, is stored
 * and shown.
 */
public final class TimeFieldClickListener implements View.OnClickListener {
    public final AppIncomingCallSettingsActivity activity;
    public final boolean is24HourFormat;
    public final int field;

    public TimeFieldClickListener(AppIncomingCallSettingsActivity activity, boolean is24HourFormat, int field) {
        this.activity = activity;
        this.is24HourFormat = is24HourFormat;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        AppIncomingCallSettingsActivity activity = this.activity;
        IncomingCallSettings settings = activity.settings;
        // Field 0 is the start; every other value is treated as the end.
        boolean start = this.field == 0;
        Calendar current = start ? settings.getStartPeriod() : settings.getEndPeriod();
        new TimePickerDialog(activity, (picker, hourOfDay, minute) -> {
            // The new calendar starts at now, so the date becomes today. Hour and minute are the
            // picked ones, seconds are zeroed, and milliseconds keep the current clock's value;
            // for example, 07:45 picked at 14:10:33.250 gives today 07:45:00.250.
            GregorianCalendar newTime = new GregorianCalendar();
            newTime.set(GregorianCalendar.HOUR_OF_DAY, hourOfDay);
            newTime.set(GregorianCalendar.MINUTE, minute);
            newTime.set(GregorianCalendar.SECOND, 0);
            // The field is looked up on each pick rather than captured when the click happens.
            EditText text = activity.findViewById(start ? R.id.startTimeTextField : R.id.endTimeTextField);
            text.setText(activity.timeFormat.format(newTime.getTime()));
            if (start) {
                settings.setStartPeriod(newTime);
            } else {
                settings.setEndPeriod(newTime);
            }
        }, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), this.is24HourFormat).show();
    }
}
