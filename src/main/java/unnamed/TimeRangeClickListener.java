package unnamed;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

/**
 * Opens a time picker for the start (or, with end set, the end) of a TimeRange; the picked time
 * goes back through TimeSetHandler cases 22 and 23 into the range and the clicked field.
 */
public final class TimeRangeClickListener implements View.OnClickListener {
    public final TimeRange timeRange;
    public final boolean end;

    public TimeRangeClickListener(TimeRange timeRange, boolean end) {
        this.timeRange = timeRange;
        this.end = end;
    }

    @Override
    public final void onClick(View view) {
        int hour = end ? timeRange.endHour : timeRange.startHour;
        int minute = end ? timeRange.endMinute : timeRange.startMinute;
        new TimePickerDialog(view.getContext(), new TimeSetHandler(end ? 23 : 22, this, view),
                hour, minute, DateFormat.is24HourFormat(view.getContext())).show();
    }
}
