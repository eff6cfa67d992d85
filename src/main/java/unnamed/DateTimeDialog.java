/*
 * Shows the date picker first; its callback writes year, month and day into one Calendar seeded
 * from initialTime and only then opens the time picker, which sets hour and minute on that same
 * Calendar and passes the result to deliver.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Picks a date and then a time of day, starting from the given moment, and hands the chosen
 * moment (milliseconds) to the listener. Cancelling either picker hands nothing on.
 */
public final class DateTimeDialog {
    public final Context context;
    public final TimeChangeListener timeListener;
    public final LongListener valueListener;
    public final long initialTime;

    public DateTimeDialog(Context context, TimeChangeListener listener, long initialTime) {
        this.context = context;
        this.timeListener = listener;
        this.valueListener = null;
        this.initialTime = initialTime;
    }

    /**
     * Leaves timeListener null, so deliver reports only to valueListener; the other constructor
     * does the reverse.
     */
    public DateTimeDialog(Context context, LongListener listener, long initialTime) {
        this.context = context;
        this.timeListener = null;
        this.valueListener = listener;
        this.initialTime = initialTime;
    }

    public final void show() {
        // Shared by both callbacks, so the time picker opens at the time of day of initialTime on
        // the date just picked.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initialTime);
        new DatePickerDialog(context, (datePicker, year, month, day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            new TimePickerDialog(context, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // Otherwise seconds and milliseconds of initialTime would carry over: starting at
                // 10:15:42.500 and picking 11:30 gives 11:30:00.000, not 11:30:42.500.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                deliver(calendar.getTimeInMillis());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void deliver(long time) {
        if (timeListener != null) {
            timeListener.onTimeChanged(time);
        }
        if (valueListener != null) {
            valueListener.onValue(time);
        }
    }
}
