/*
 * A click opens a time picker preset to the setting's current value, and the time the user picks
 * is written back to the same place it was read from. currentMinutes and setMinutes share one
 * encoding, minutes since midnight: the picker's hour and minute are packed as hour * 60 + minute
 * and split again with / 60 and % 60. Both methods choose where to read and write in the same
 * order: a given text field first, then the screen's type.
 */
package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.tools.IdleAlertActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Opens a time picker for one time setting of a screen. With a text field, the field shows the
 * picked time in the given format (on the idle alert screen, index 0 to 3 also sets the morning and
 * afternoon start and end in the settings). Otherwise index names the setting: on the alarm screen 0 is
 * the alarm time; on the band settings screen 0 to 11 are the start and end of wrist lift, chime,
 * connection-lost alert, do not disturb, always-on display and night mode.
 */
public final class TimeClickListener implements View.OnClickListener {
    /**
     * Cast to Activity when clicked, so it must be one; the instanceof checks below choose the
     * behaviour, and a screen of any other type only gets its field updated.
     */
    public final Object activity;
    /**
     * Null when made by the three-argument constructor, which also leaves format null; the setting
     * then lives in fields of the screen itself.
     */
    public final TextView field;
    public final SimpleDateFormat format;
    public final boolean is24Hour;
    /**
     * An index outside the listed range takes the default branch: the night mode end on the band
     * settings screen and the afternoon end on the idle alert screen.
     */
    public final int index;

    public TimeClickListener(Object activity, boolean is24Hour, int index) {
        this(activity, null, null, is24Hour, index);
    }

    public TimeClickListener(Object activity, TextView field, SimpleDateFormat format, boolean is24Hour, int index) {
        this.activity = activity;
        this.field = field;
        this.format = format;
        this.is24Hour = is24Hour;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // For example, a setting of 450 opens the picker at 7 and 30.
        int minutes = currentMinutes();
        // A pick of 18:05 arrives as 1085.
        new TimePickerDialog((Activity) activity, (picker, hourOfDay, minute) -> setMinutes(hourOfDay * 60 + minute),
                minutes / 60, minutes % 60, is24Hour).show();
    }

    /** The time now set, in minutes since midnight. */
    private int currentMinutes() {
        if (field != null) {
            try {
                Calendar calendar = new GregorianCalendar();
                // Only the hour and minute of the parsed date are used; text that does not match
                // the format, or a null format, leaves the picker at midnight.
                calendar.setTime(format.parse(field.getText().toString()));
                return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            } catch (ParseException | NullPointerException e) {
                return 0;
            }
        }
        if (activity instanceof SmartAlarmActivity) {
            SmartAlarmActivity alarmActivity = (SmartAlarmActivity) activity;
            // The alarm screen keeps its hour and minute apart, so they are combined into the
            // shared encoding here.
            return alarmActivity.alarmHour * 60 + alarmActivity.alarmMinute;
        }
        if (activity instanceof BandSettingsActivity) {
            BandSettingsActivity settings = (BandSettingsActivity) activity;
            switch (index) {
                case 0: return settings.wristStartMinutes;
                case 1: return settings.wristEndMinutes;
                case 2: return settings.chimeStartMinutes;
                case 3: return settings.chimeEndMinutes;
                case 4: return settings.connectionLostStartMinutes;
                case 5: return settings.connectionLostEndMinutes;
                case 6: return settings.dndStartMinutes;
                case 7: return settings.dndEndMinutes;
                case 8: return settings.aodStartMinutes;
                case 9: return settings.aodEndMinutes;
                case 10: return settings.nightModeStartMinutes;
                default: return settings.nightModeEndMinutes;
            }
        }
        // A screen of any other type opens the picker at midnight.
        return 0;
    }

    private void setMinutes(int minutes) {
        // The calendar starts at the current date; only its time of day is replaced, and only that
        // part is shown.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set(Calendar.MINUTE, minutes % 60);
        calendar.set(Calendar.SECOND, 0);
        if (field != null) {
            field.setText(format.format(calendar.getTime()));
            // The field shows the new time; the idle alert screen also saves it to the preferences
            // right away, in minutes since midnight.
            if (activity instanceof IdleAlertActivity) {
                // The idle alert's windows: 0 and 1 the morning's start and end, 2 and 3 the afternoon's.
                UserPreferences prefs = UserPreferences.getInstance(((IdleAlertActivity) activity).getApplicationContext());
                switch (index) {
                    case 0: prefs.setIdleAlertMorningStart(minutes); break;
                    case 1: prefs.setIdleAlertMorningEnd(minutes); break;
                    case 2: prefs.setIdleAlertAfternoonStart(minutes); break;
                    default: prefs.setIdleAlertAfternoonEnd(minutes); break;
                }
            }
            // Returning here means a listener with a field never touches the alarm or band
            // settings fields, even when the screen is one of those.
            return;
        }
        if (activity instanceof SmartAlarmActivity) {
            SmartAlarmActivity alarmActivity = (SmartAlarmActivity) activity;
            alarmActivity.alarmHour = minutes / 60;
            alarmActivity.alarmMinute = minutes % 60;
            // The alarm calendar is kept in step with the separate hour and minute fields; its
            // date is left as it was.
            alarmActivity.alarmCalendar.set(Calendar.HOUR_OF_DAY, alarmActivity.alarmHour);
            alarmActivity.alarmCalendar.set(Calendar.MINUTE, alarmActivity.alarmMinute);
            TextView timeView = alarmActivity.findViewById(R.id.textViewWakeUpValue);
            if (timeView != null) {
                // Formatted with the screen's own time format from the local calendar, which holds
                // the same hour and minute.
                timeView.setText(alarmActivity.timeFormat.format(calendar.getTime()));
            }
            return;
        }
        if (activity instanceof BandSettingsActivity) {
            BandSettingsActivity settings = (BandSettingsActivity) activity;
            // Each case stores the new value in the screen's field and then refreshes the view
            // that shows it, so a new index needs both steps.
            switch (index) {
                case 0: settings.wristStartMinutes = minutes; settings.refreshWristStartView(); break;
                case 1: settings.wristEndMinutes = minutes; settings.refreshWristEndView(); break;
                case 2: settings.chimeStartMinutes = minutes; settings.refreshChimeStartView(); break;
                case 3: settings.chimeEndMinutes = minutes; settings.refreshChimeEndView(); break;
                case 4: settings.connectionLostStartMinutes = minutes; settings.refreshConnectionLostStartView(); break;
                case 5: settings.connectionLostEndMinutes = minutes; settings.refreshConnectionLostEndView(); break;
                case 6: settings.dndStartMinutes = minutes; settings.refreshDndStartView(); break;
                case 7: settings.dndEndMinutes = minutes; settings.refreshDndEndView(); break;
                case 8: settings.aodStartMinutes = minutes; settings.refreshAodStartView(); break;
                case 9: settings.aodEndMinutes = minutes; settings.refreshAodEndView(); break;
                case 10: settings.nightModeStartMinutes = minutes; settings.refreshNightModeStartView(); break;
                default: settings.nightModeEndMinutes = minutes; settings.refreshNightModeEndView(); break;
            }
        }
    }
}
