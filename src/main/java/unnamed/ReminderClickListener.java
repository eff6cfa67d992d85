/*
 * Handles a click on a workout setting by opening one dialog chosen by mode: a number dialog for
 * the slow-pace reminder interval in minutes, one for the high or low heart-rate alert in bpm, or
 * a time picker with seconds for either of two timers. Each dialog starts from the value currently
 * stored in UserPreferences. Its callback is built from this listener and the EditText, so the
 * picked value is handled there rather than in this class.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class ReminderClickListener implements View.OnClickListener {

    /**
     * Selects the dialog: 0 is the pace reminder, 1 and 2 are the two timers, 3 is the high heart
     * alert, and any other value, negatives included, opens the low heart alert.
     */
    public final int mode;
    public final UserPreferences preferences;
    public final EditText input;
    public final WorkoutsFragment fragment;

    public ReminderClickListener(WorkoutsFragment fragment, UserPreferences preferences, EditText input, int i) {
        this.mode = i;
        this.preferences = preferences;
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        final int mode = this.mode;
        final EditText input = this.input;
        final UserPreferences preferences = this.preferences;
        final WorkoutsFragment fragment = this.fragment;

        switch (mode) {
            case 0:
                DialogUtils.INSTANCE.showNumberDialog(fragment.getContext(),
                        fragment.getString(R.string.remind_every),
                        fragment.getString(R.string.minutes), preferences.getWorkoutAssistancePaceSlowRepeat(),
                        new SwitchCallbackHandler(12, this, input));
                break;
            case 1: {
                final Calendar preferredTime = new GregorianCalendar();
                // The timer is stored in seconds; turning it into milliseconds and reading it in
                // GMT splits it into hours, minutes and seconds with no local zone offset, so 3725
                // gives 1:02:05, while a day or more wraps, so 90000 shows as 1:00:00.
                preferredTime.setTimeZone(TimeZone.getTimeZone("GMT"));
                preferredTime.setTimeInMillis(preferences.getWorkoutAssistanceTimer() * 1000);
                final TimePickerSecondsDialog alertDialog = new TimePickerSecondsDialog(fragment.getContext(),

                        new MultiModeCallback(4, this, input),
                        preferredTime.get(Calendar.HOUR_OF_DAY),
                        preferredTime.get(Calendar.MINUTE),
                        preferredTime.get(Calendar.SECOND),
                        true);
                alertDialog.show();
                break;
            }
            case 2:{
                // Same steps as case 1, but for the second stored timer and with callback mode 5
                // instead of 4.
                final Calendar preferredTime = new GregorianCalendar();
                preferredTime.setTimeZone(TimeZone.getTimeZone("GMT"));
                preferredTime.setTimeInMillis(preferences.getWorkoutAssistanceTimerSecond() * 1000);
                final TimePickerSecondsDialog alertDialog = new TimePickerSecondsDialog(fragment.getContext(),

                        new MultiModeCallback(5, this, input),
                        preferredTime.get(Calendar.HOUR_OF_DAY),
                        preferredTime.get(Calendar.MINUTE),
                        preferredTime.get(Calendar.SECOND),
                        true);
                alertDialog.show();
                break;
            }
            case 3:{
                // Each number dialog passes its own SwitchCallbackHandler mode, 12, 13 or 14,
                // which is the only thing that tells the three apart in that callback.
                DialogUtils.INSTANCE.showNumberDialog(fragment.getContext(),
                        fragment.getString(R.string.heart_alert_measure_more_than_title),
                        fragment.getString(R.string.heart_bpm), preferences.getWorkoutHeartAlertHighValue(),
                        new SwitchCallbackHandler(13, this, input));
                break;
            }
            default:{
                DialogUtils.INSTANCE.showNumberDialog(fragment.getContext(),
                        fragment.getString(R.string.heart_alert_measure_less_than_title),
                        fragment.getString(R.string.heart_bpm), preferences.getWorkoutHeartAlertLowValue(),
                        new SwitchCallbackHandler(14, this, input));
                break;
            }
        }
    }
}
