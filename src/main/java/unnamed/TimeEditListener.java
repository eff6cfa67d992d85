/*
 * Lets the user reset one stored quiet-time boundary with a time picker. onClick remembers the
 * clicked field, opens a picker at the stored hour and minute, and registers this object as the
 * picker's callback. onTimeSet then copies the stored calendar and changes its hour and minute. It
 * writes the copy back through the setter for the same field number, saves the preferences and
 * refreshes the field's text.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Opens a time picker for one quiet-time field and stores the picked time. Fields 0 to 3 are the
 * sleeping time start, end, weekend start and weekend end; 4 to 7 the same for the additional
 * silent time. The field text is refreshed with the activity's time format.
 */
public final class TimeEditListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    public final SettingsActivity activity;
    public final SimpleDateFormat timeFormat;
    public final boolean is24;
    public final int field;
    /**
     * Set by onClick; while it is still null, onTimeSet stores and saves the time but updates no
     * text.
     */
    private EditText editText;

    public TimeEditListener(SettingsActivity activity, SimpleDateFormat timeFormat, boolean is24, int field) {
        this.activity = activity;
        this.timeFormat = timeFormat;
        this.is24 = is24;
        this.field = field;
    }

    private Calendar current(UserPreferences preferences) {
        switch (field) {
            case 0: return preferences.getSleepingTimeStart();
            case 1: return preferences.getSleepingTimeEnd();
            case 2: return preferences.getSleepingTimeStartWeekend();
            case 3: return preferences.getSleepingTimeEndWeekend();
            case 4: return preferences.getAdditionalSilentTimeStart();
            case 5: return preferences.getAdditionalSilentTimeEnd();
            case 6: return preferences.getAdditionalSilentTimeStartWeekend();
            // Any field outside 0 to 6, not only 7, lands here, just as in the default branch of
            // the setter switch in onTimeSet, so both switches must keep the same mapping.
            default: return preferences.getAdditionalSilentTimeEndWeekend();
        }
    }

    @Override
    public final void onClick(View view) {
        // The cast requires this listener to be attached only to EditText views; any other view
        // throws ClassCastException here.
        editText = (EditText) view;
        Calendar time = current(UserPreferences.getInstance(activity.getApplicationContext()));
        new TimePickerDialog(activity, R.style.DialogDefaultTheme, this, time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE), is24).show();
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hour, int minute) {
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        GregorianCalendar time = new GregorianCalendar();
        // Starting from a copy of the stored value keeps its date, seconds and milliseconds. For
        // example, a stored 22:30:15 picked as 23:05 becomes 23:05:15 on the same date. The stored
        // calendar object is only read, never modified.
        time.setTimeInMillis(current(preferences).getTimeInMillis());
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        switch (field) {
            case 0: preferences.setSleepingTimeStart(time); break;
            case 1: preferences.setSleepingTimeEnd(time); break;
            case 2: preferences.setSleepingTimeStartWeekend(time); break;
            case 3: preferences.setSleepingTimeEndWeekend(time); break;
            case 4: preferences.setAdditionalSilentTimeStart(time); break;
            case 5: preferences.setAdditionalSilentTimeEnd(time); break;
            case 6: preferences.setAdditionalSilentTimeStartWeekend(time); break;
            default: preferences.setAdditionalSilentTimeEndWeekend(time); break;
        }
        preferences.savePreferences(activity);
        if (editText != null) {
            editText.setText(timeFormat.format(time.getTime()));
        }
    }
}
