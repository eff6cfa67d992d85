/*
 * Shows two stacked date pickers in a scroll view. OK reports the picked days as a full span, from
 * midnight of the start day to the last second of the end day, and Cancel dismisses. The listener
 * is set after construction; without one, OK just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a range of days: two date pickers seeded with the start and end dates; OK hands the start
 * of the first day and the end of the last day to rangeListener.
 */
public class DateRangeDialog extends AlertDialog {

    /** Receives the picked range. */
    public interface RangeListener {
        void onRangeSelected(Date start, Date end);
    }

    public RangeListener rangeListener;
    public final DatePicker startPicker;
    public final DatePicker endPicker;

    public DateRangeDialog(Context context, int theme, Date start, Date end) {
        super(context, theme);
        // The pickers are built here so they exist before onCreate adds them to the layout.
        this.startPicker = createPicker(context, start);
        this.endPicker = createPicker(context, end);
    }

    private static DatePicker createPicker(Context context, Date date) {
        DatePicker picker = new DatePicker(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months are zero-based, as DatePicker's are, so they pass through unchanged; no
        // change listener is needed because the values are read on OK.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        return picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(this.startPicker);
        layout.addView(this.endPicker);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(layout);
        setView(scrollView);
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(android.R.string.ok), (dialog, which) -> {
            if (this.rangeListener != null) {
                this.rangeListener.onRangeSelected(dayOf(this.startPicker, 0, 0, 0), dayOf(this.endPicker, 23, 59, 59));
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (dialog, which) -> dismiss());
        // Called last because AlertDialog builds its content in onCreate, so the view and buttons
        // must already be set.
        super.onCreate(savedInstanceState);
    }

    private static Date dayOf(DatePicker picker, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), hour, minute, second);
        // Calendar.getInstance starts at the current instant, so milliseconds are zeroed; for
        // example, 5 March with 23, 59, 59 gives 23:59:59.000.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
