/*
 * Each click reads the preferences and switches on kind. Dialogs and pickers write their picks
 * into the WakeUpActivity's public fields and labels rather than into the preferences. Vibration
 * and ringtone picks are instead handed off to other screens with the current preference values.
 * The Bluetooth check runs on its own thread and reports back on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationIntents;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Clicks of the wake-up screen: 2 and 6 pick the smart-alarm and the wake-up ringtone (results
 * 10041 and 10040), 3 the wake-up time, 4 the repeat days, 5 the snooze minutes. The picks go to
 * the screen's fields and are saved with the screen (saveSettings). 0 opens the early bird's
 * vibration editor, 1 turns Bluetooth off and on and tells whether it came back, as the smart alarm
 * screen's buttons do.
 */
public final class WakeUpHolder implements View.OnClickListener {
    public final WakeUpActivity activity;
    public final int kind;

    public WakeUpHolder(WakeUpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A local final copy, so the dialog lambdas below can capture the screen.
        final WakeUpActivity activity = this.activity;
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        switch (kind) {
            case 0: {
                Intent intent = CustomVibrationIntents.createIntent(activity.getApplicationContext(), userPreferences);
                // The editor gets the stored early bird vibration through the extra, in the form
                // that setTransientObj returns for it.
                intent.putExtra("customVibration", userPreferences.setTransientObj(userPreferences.getWakeUpSmartAlarmVibr()));
                activity.startActivity(intent);
                return;
            }
            case 1:
                checkBluetooth(activity);
                return;
            case 2:
                // Different request codes keep the two ringtone picks apart when the result comes
                // back. Each picker starts from the ringtone already saved.
                UiUtils.pickRingtone(activity, 10041, userPreferences.getWakeUpSmartAlarmRingtone());
                return;
            case 6:
                UiUtils.pickRingtone(activity, 10040, userPreferences.getWakeUpRingtone());
                return;
            case 3:
                // The picker opens at the hour and minute already in wakeUpCalendar, in the
                // screen's 12 or 24 hour style.
                new TimePickerDialog(activity, (picker, hourOfDay, minute) -> {
                    Calendar calendar = activity.wakeUpCalendar;
                    Calendar now = Calendar.getInstance();
                    // Year and day are reset to today first, so a date left over from an earlier
                    // pick can't carry the alarm days ahead.
                    calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
                    calendar.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    // The next occurrence of the time, as onCreate does.
                    if (calendar.getTimeInMillis() < now.getTimeInMillis()) {
                        // For example, at 22:30 a pick of 07:00 gives today 07:00, which is past,
                        // so it moves to tomorrow 07:00. A pick of 23:00 stays today.
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                    }
                    ((TextView) activity.findViewById(R.id.textViewWakeUpValue)).setText(activity.timeFormat.format(calendar.getTime()));
                }, activity.wakeUpCalendar.get(Calendar.HOUR_OF_DAY), activity.wakeUpCalendar.get(Calendar.MINUTE), activity.is24HourFormat).show();
                return;
            case 4: {
                // Monday first, as the repeat text shows them.
                int[] weekdays = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
                // getWeekdays is indexed by the Calendar day constants, so names[weekdays[i]] maps
                // the Monday-first order. For example, Calendar.MONDAY indexes names[2].
                String[] names = DateFormatSymbols.getInstance().getWeekdays();
                String[] items = new String[7];
                for (int i = 0; i < 7; i++) {
                    items[i] = names[weekdays[i]];
                }
                // With repeat off, every day starts unchecked, whatever day flags are still
                // stored.
                final boolean[] checked = {activity.repeat && activity.repeatMonday, activity.repeat && activity.repeatTuesday,
                        activity.repeat && activity.repeatWednesday, activity.repeat && activity.repeatThursday,
                        activity.repeat && activity.repeatFriday, activity.repeat && activity.repeatSaturday,
                        activity.repeat && activity.repeatSunday};
                // Taps only change the checked array. Cancel drops them, since only OK copies the
                // array into the screen.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.choose)
                        .setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                        .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                            activity.repeatMonday = checked[0];
                            activity.repeatTuesday = checked[1];
                            activity.repeatWednesday = checked[2];
                            activity.repeatThursday = checked[3];
                            activity.repeatFriday = checked[4];
                            activity.repeatSaturday = checked[5];
                            activity.repeatSunday = checked[6];
                            // No day selected is a one-shot alarm, as in saveSettings.
                            activity.repeat = checked[0] || checked[1] || checked[2] || checked[3] || checked[4] || checked[5] || checked[6];
                            activity.updateRepeatText();
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
            case 5: {
                final NumberPicker numberPicker = new NumberPicker(activity);
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(60);
                // The start value is clamped to the picker's 1 to 60 range, so a stored 0 shows 1
                // and 90 shows 60.
                numberPicker.setValue(Math.max(1, Math.min(60, activity.snoozeMinutes)));
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.wakeup_snooze)
                        .setView(numberPicker)
                        .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                            // The field and its label are updated together, only on OK.
                            activity.snoozeMinutes = numberPicker.getValue();
                            ((TextView) activity.findViewById(R.id.textViewWakeUpSnoozeValue)).setText(String.valueOf(activity.snoozeMinutes));
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
            default:
        }
    }

    /** Turns Bluetooth off and on (off the UI thread) and tells whether it came back. */
    public static void checkBluetooth(Activity activity) {
        // This runs on a new thread because the two sleeps block for about 4.2 seconds.
        new Thread(() -> {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.disable();
            try { Thread.sleep(200); } catch (InterruptedException e) { }
            // After the 200 ms pause, the adapter is enabled and given 4 s to come up before its
            // state is read.
            adapter.enable();
            try { Thread.sleep(4000); } catch (InterruptedException e) { }
            int title = adapter.isEnabled() ? R.string.alarm_turnon_bluetooth_ok : R.string.alarm_turnon_bluetooth_failed;
            // The dialog must be built on the UI thread, so the result is posted back through
            // runOnUiThread.
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(activity.getString(title))
                    .setPositiveButton(activity.getString(android.R.string.ok), null).show());
        }).start();
    }
}
