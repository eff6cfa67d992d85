package unnamed;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import com.mc.miband1.model.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens a time picker for the heart monitor period start (or, with end set, its end); the pick
 * goes back through TimeSetHandler case 12 or 13, which fills the page's field and saves it.
 */
public final class HeartMonitorTimeClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final SimpleDateFormat format;
    public final boolean end;

    public HeartMonitorTimeClickListener(BaseFragment fragment, SimpleDateFormat format, boolean end) {
        this.fragment = fragment;
        this.format = format;
        this.end = end;
    }

    @Override
    public final void onClick(View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(end ? userPreferences.getHeartMonitorPeriodEnd() : userPreferences.getHeartMonitorPeriodStart());
        new TimePickerDialog(fragment.getContext(), new TimeSetHandler(end ? 13 : 12, this, format),
                current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(fragment.getContext())).show();
    }
}
