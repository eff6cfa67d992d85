/*
 * Builds a dialog with two tappable rows that show the start and end. Tapping a row opens a date
 * picker and then a time picker, and stores the chosen minute in that row's Date. Both rows are
 * then redrawn from the two Dates. OK forwards to whichever listener is set at click time, and
 * Cancel only dismisses.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a time interval: a start and an end, each a date and a time. The two Date
 * objects given are changed in place as the user picks; OK then calls listener with
 * BUTTON_POSITIVE, and the listener reads the dates it was given.
 */
public final class IntervalPickerDialog extends AlertDialog {

    public final Date start;
    public final Date end;
    public DialogInterface.OnClickListener listener;

    private final TextView startView;
    private final TextView endView;

    public IntervalPickerDialog(Context context, int themeResId, Date start, Date end) {
        super(context, themeResId);
        this.start = start;
        this.end = end;

        // The padding is 16 density-independent pixels converted to pixels. At density 2.0 that is
        // 32 px around the layout and 16 px above and below each row.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        startView = addRow(layout, padding, start);
        endView = addRow(layout, padding, end);
        setView(layout);

        // The listener is read only when OK is pressed, so it may be set after the dialog is
        // built. If none is set, OK does nothing beyond closing the dialog.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        // Fills both rows before the dialog is shown; this runs after startView and endView are
        // assigned because refresh writes to both.
        refresh();
    }

    private TextView addRow(LinearLayout layout, int padding, Date date) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(0, padding / 2, 0, padding / 2);
        view.setTextSize(18f);
        view.setOnClickListener(v -> pickDate(date));
        layout.addView(view);
        return view;
    }

    /** Picks the date, then the time, of date. */
    private void pickDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            // Only year, month and day change here. The hour and minute kept from the old date
            // become the time picker's starting values.
            calendar.set(year, month, day);
            new TimePickerDialog(getContext(), (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // Seconds and milliseconds are zeroed so the stored moment is the picked minute
                // exactly; for example, 14:30 becomes 14:30:00.000.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The Date is written only once a time is picked, so cancelling either picker
                // leaves it unchanged.
                date.setTime(calendar.getTimeInMillis());
                refresh();
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(getContext())).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void refresh() {
        java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(getContext());
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(getContext());
        startView.setText(dateFormat.format(start) + "  " + timeFormat.format(start));
        endView.setText(dateFormat.format(end) + "  " + timeFormat.format(end));
    }
}
