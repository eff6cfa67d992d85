/*
 * Turns a click on one row of the cycle settings screen into a dialog or action, chosen by the row
 * code given at construction. Number rows go through the activity's showNumberPickerDialog with a
 * range, the stored value and a NumberPickedListener. Time, date and repeat rows open their own
 * dialogs, whose callbacks write the activity's preferences and then call
 * savePreferencesAndRefresh(true). Each callback reads activity.preferences when it fires, not the
 * instance captured at the click.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.menstrual.MenstrualCycleSettingsActivity;

import java.time.LocalDate;

/**
 * Row clicks of the cycle settings. The number rows open the number picker with the kind of value
 * that NumberPickedListener stores (0 period days, 7 cycle days, 8 and 9 the days of wearable
 * notice before the period and the ovulation, 5 pill pause days); 1 toggles the pill reminder,
 * 2 picks its time, 3 edits its band notification, 4 picks its repeat and 6 the pack start day.
 */
public final class SettingsRowClickListener implements View.OnClickListener {
    public final MenstrualCycleSettingsActivity activity;
    public final int row;

    public SettingsRowClickListener(MenstrualCycleSettingsActivity activity, int row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        MenstrualCycleSettingsActivity activity = this.activity;
        UserPreferences preferences = activity.preferences;
        // The NumberPickedListener kind is not the row code: rows 0, 8, 5, 7 and 9 pass kinds 0,
        // 1, 2, 3 and 4.
        switch (this.row) {
            case 0:
                activity.showNumberPickerDialog(R.string.menstruation_period_last_days_hint, 1, 15,
                        preferences.getMenstruationPeriodDays(), new NumberPickedListener(activity, 0));
                break;
            case 1:
                // The switch's own listener stores the change.
                activity.pillReminderSwitch.setChecked(!activity.pillReminderSwitch.isChecked());
                break;
            case 2: {
                // The reminder time is stored as minutes after midnight, so 510 opens the picker
                // at 8:30, and a pick of 8:30 stores 8 * 60 + 30 = 510.
                int minutes = preferences.getPillReminderMinutes();
                new TimePickerDialog(activity, (picker, hour, minute) -> {
                    activity.preferences.setPillReminderMinutes(hour * 60 + minute);
                    activity.savePreferencesAndRefresh(true);
                }, minutes / 60, minutes % 60, DateFormat.is24HourFormat(activity)).show();
                break;
            }
            case 3: {
                Intent intent = new Intent(activity, CustomNotificationActivity.class);
                // The notification object is handed over through the preferences' transient store,
                // and the extra holds what putTransientObject returns.
                intent.putExtra("customNotification", preferences.putTransientObject(preferences.getPillReminderNotification(activity)));
                activity.startActivity(intent);
                break;
            }
            case 4: {
                int[] keys = MenstrualCycleSettingsActivity.REPEAT_KEYS;
                String[] labels = new String[keys.length];
                // Stays 0 when the stored repeat matches none of REPEAT_KEYS, so the first option
                // is preselected. REPEAT_LABEL_RES is read with the same index, so it needs at
                // least as many entries as REPEAT_KEYS.
                int checked = 0;
                for (int i = 0; i < keys.length; i++) {
                    labels[i] = activity.getString(MenstrualCycleSettingsActivity.REPEAT_LABEL_RES[i]);
                    if (keys[i] == preferences.getPillReminderRepeatMinutes()) {
                        checked = i;
                    }
                }
                new MaterialAlertDialogBuilder(activity)
                        .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                            // which is a position in labels, and labels lines up with keys index
                            // for index.
                            activity.preferences.setPillReminderRepeatMinutes(keys[which]);
                            activity.savePreferencesAndRefresh(true);
                            dialog.dismiss();
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            }
            case 5:
                activity.showNumberPickerDialog(R.string.pill_reminder_section, 0, 14,
                        preferences.getPillPauseDays(), new NumberPickedListener(activity, 2));
                break;
            case 6: {
                long epochDay = preferences.getPillPackStartEpochDay();
                // A stored epoch day of 0 counts as unset, so the picker opens on today.
                LocalDate start = epochDay == 0L ? LocalDate.now() : LocalDate.ofEpochDay(epochDay);
                new DatePickerDialog(activity, (picker, year, month, day) -> {
                    // The picker counts months from 0 and LocalDate from 1, hence the +1 here and
                    // the -1 when the picker is opened; March is 2 in the picker and 3 in
                    // LocalDate.
                    activity.preferences.setPillPackStartEpochDay(LocalDate.of(year, month + 1, day).toEpochDay());
                    activity.savePreferencesAndRefresh(true);
                }, start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth()).show();
                break;
            }
            case 7:
                activity.showNumberPickerDialog(R.string.menstruation_period_interval_days_hint, 15, 60,
                        preferences.getMenstruationCycleDays(), new NumberPickedListener(activity, 3));
                break;
            case 8:
                activity.showNumberPickerDialog(R.string.menstruation, 0, 10,
                        preferences.getMenstruationStartBandNotify(), new NumberPickedListener(activity, 1));
                break;
            // Row 9 and any code not listed above land here.
            default:
                activity.showNumberPickerDialog(R.string.menstruation_ovulation_title, 0, 10,
                        preferences.getOvulationStartBandNotify(), new NumberPickedListener(activity, 4));
                break;
        }
    }
}
