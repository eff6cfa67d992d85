package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * Picks a time of day, starting from the given hours and minutes, and hands it to the callback.
 * The picker has no seconds: the given seconds are handed back unchanged.
 */
public final class TimeSelectDialog {
    public final Context context;
    public final TimeCallback callback;
    public final int hours;
    public final int minutes;
    public final int seconds;
    public boolean is24Hour;

    public TimeSelectDialog(Context context, TimeCallback callback, int hours, int minutes, int seconds, boolean is24Hour) {
        this.context = context;
        this.callback = callback;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.is24Hour = is24Hour;
    }

    public final void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public final void show() {
        new TimePickerDialog(context, (view, hourOfDay, minute) -> {
            if (callback != null) {
                callback.onTimeSet(hourOfDay, minute, seconds);
            }
        }, hours, minutes, is24Hour).show();
    }
}
