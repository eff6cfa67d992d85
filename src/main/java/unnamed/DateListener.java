package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.mc.miband1.R;

import java.util.Calendar;

/**
 * The date picked in the dialog of a page's date field (DispatchClickListener kind 19): becomes the
 * day of the page's start time (the time of day is kept) and is shown in the field, as the
 * date-time dialog's answer is (MultiCallback mode 4).
 */
public final class DateListener implements DatePickerDialog.OnDateSetListener {
    public final DispatchClickListener listener;
    public final View view;

    public DateListener(DispatchClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        TimeSpanFragment page = (TimeSpanFragment) listener.host;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(page.startTime);
        calendar.set(year, month, dayOfMonth);
        page.startTime = calendar.getTimeInMillis();
        TextView field = view.findViewById(R.id.textViewDateTime);
        if (field != null) {
            field.setText(UiUtils.formatDateTime(page.getContext(), page.startTime));
        }
    }
}
