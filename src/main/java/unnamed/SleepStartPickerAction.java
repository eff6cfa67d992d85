/*
 * Click action on a sleep-time card. When the feature state matches code 91 it only dismisses the
 * fragment's picker callback. Otherwise it opens a time picker preset to the stored sleep start,
 * and SleepTimeListener kind 0 handles the chosen time.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.Calendar;

public final class SleepStartPickerAction extends SleepFragment.BaseAction {
    public final SleepFragment fragment;

    public SleepStartPickerAction(SleepFragment fragment, SleepFragment owner) {
        // The outer SleepFragment instance is passed explicitly because BaseAction is an inner
        // class of it.
        fragment.super(owner);
        this.fragment = fragment;
    }

    @Override
    public final void showStartTimePicker() {
        SleepFragment fragment = this.fragment;
        Analytics.logClick(R.id.cardViewCallsMuteNightTime, fragment.getContext());
        if (FeatureFlags.getInstance().getState(fragment.getContext()) == FeatureFlags.code(91)) {
            fragment.pickerCallback.dismissPicker();
        } else {
            boolean is24HourFormat = DateFormat.is24HourFormat(fragment.requireContext());
            Calendar calendar = UserPreferences.getInstance(fragment.requireContext()).getAppCallIncoming().getSleepStartCalendar();
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE. The device's 24-hour
            // setting is given to both the dialog and the listener.
            TimePickerDialog dialog = new TimePickerDialog(fragment.requireContext(), R.style.DialogDefaultTheme, new SleepTimeListener(fragment, is24HourFormat, 0), calendar.get(11), calendar.get(12), is24HourFormat);
            dialog.setTitle(R.string.setting_sleep_time_start);
            dialog.show();
        }
    }
}
