package unnamed;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import com.mc.miband1.ui.assistant.TriggerSettingsActivity;

/**
 * Opens a time picker for the trigger's start (or, with end set, its end) time, kept as minutes
 * since midnight; TimeSetHandler case 24 (start) or 25 (end) stores the pick and updates the
 * clicked field.
 */
public final class TriggerTimeClickListener implements View.OnClickListener {
    public final TriggerSettingsActivity activity;
    public final boolean end;

    public TriggerTimeClickListener(TriggerSettingsActivity activity, boolean end) {
        this.activity = activity;
        this.end = end;
    }

    @Override
    public final void onClick(View view) {
        int minutes = end ? activity.trigger.getEndTime() : activity.trigger.getStartTime();
        new TimePickerDialog(activity, new TimeSetHandler(end ? 25 : 24, this, view),
                minutes / 60, minutes % 60, DateFormat.is24HourFormat(activity)).show();
    }
}
