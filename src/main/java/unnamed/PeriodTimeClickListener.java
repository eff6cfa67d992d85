package unnamed;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens a time picker for the start (or, with end set, the end) of the active period of the rule
 * edited in a BaseActivity3; TimeSetHandler case 0 or 1 fills the field and sets the rule.
 */
public final class PeriodTimeClickListener implements View.OnClickListener {
    public final Object owner;
    public final SimpleDateFormat format;
    public final boolean end;

    public PeriodTimeClickListener(BaseActivity3 owner, SimpleDateFormat format, boolean end) {
        this.owner = owner;
        this.format = format;
        this.end = end;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity3 activity = (BaseActivity3) owner;
        Calendar current = end ? activity.rule.getEndPeriod() : activity.rule.getStartPeriod();
        new TimePickerDialog(activity, new TimeSetHandler(end ? 1 : 0, this, format),
                current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(activity)).show();
    }
}
