package unnamed;

import android.app.TimePickerDialog;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;

/**
 * Opens a time picker seeded from stored settings. Mode 0 edits the start of the period; any other
 * mode edits its end. get(11) and get(12) match Calendar.HOUR_OF_DAY (0–23) and
 * Calendar.MINUTE (0–59). TimeSetListener 2 or 3 receives the chosen time.
 */
public final class PaceTimePickerListener implements View.OnClickListener {

    public final int mode;
    public final boolean is24HourFormat;
    public final AppIncomingCallSettingsPaceActivity activity;

    public PaceTimePickerListener(AppIncomingCallSettingsPaceActivity activity, boolean is24HourFormat, int mode) {
        this.mode = mode;
        this.is24HourFormat = is24HourFormat;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                TimeSetListener listener = new TimeSetListener(this, 2);
                TimePickerDialog dialog = new TimePickerDialog(activity, R.style.DialogDefaultTheme, listener, activity.app.getStartPeriod().get(11), activity.app.getStartPeriod().get(12), is24HourFormat);
                dialog.show();
                break;
            default:
                TimeSetListener listener1 = new TimeSetListener(this, 3);
                TimePickerDialog secondDialog = new TimePickerDialog(activity, R.style.DialogDefaultTheme, listener1, activity.app.getEndPeriod().get(11), activity.app.getEndPeriod().get(12), is24HourFormat);
                secondDialog.show();
                break;
        }
    }
}
