/*
 * Opens a time picker with seconds for an EditText whose Integer tag holds a time in whole
 * seconds. The tag is split into hour, minute and second using GMT, and the picker result goes to
 * a MultiCallback that carries this listener, the field and a callback id chosen by mode.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mc.miband1.ui.workouts.WorkoutNewActivity;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimePickerClickListener implements View.OnClickListener {
    /**
     * Modes 0, 1 and 2 use callback ids 21, 22 and 23; any other mode uses 24.
     */
    public final int mode;
    public final EditText editText;
    public final WorkoutNewActivity activity;

    public TimePickerClickListener(WorkoutNewActivity workoutNewActivity, EditText view, int n) {
        this.mode = n;
        this.editText = view;
        this.activity = workoutNewActivity;
    }

    @Override
    public final void onClick(View viewValue) {
        final int mode = this.mode;
        // Only the stored field is read; its tag must be an Integer, or the cast fails.
        final View o = this.editText;
        switch (mode) {
            case 0: {
                final GregorianCalendar timeZone = new GregorianCalendar();
                // GMT keeps the seconds as an offset from midnight, with no local zone or daylight
                // shift. For example, a tag of 3725 gives 01:02:05.
                timeZone.setTimeZone(TimeZone.getTimeZone("GMT"));
                // The multiplication is done in int, so it is exact only for tags up to 2,147,483
                // seconds; a time of day (under 86,400) fits well within that.
                timeZone.setTimeInMillis(((Integer)o.getTag()).intValue()*1000);
                final MultiCallback callback = new MultiCallback(21, this, o);
                // The last argument, true, selects the 24-hour display.
                new TimePickerSecondsDialog(this.activity, callback, timeZone.get(Calendar.HOUR_OF_DAY), timeZone.get(Calendar.MINUTE), timeZone.get(Calendar.SECOND), true).show();
                return;
            }
            case 1: {
                final GregorianCalendar timeZone2 = new GregorianCalendar();
                timeZone2.setTimeZone(TimeZone.getTimeZone("GMT"));
                timeZone2.setTimeInMillis(((Integer)o.getTag()).intValue()*1000);
                // Same conversion as mode 0, reporting through callback id 22.
                final MultiCallback callback2 = new MultiCallback(22, this, o);
                new TimePickerSecondsDialog(this.activity, callback2, timeZone2.get(Calendar.HOUR_OF_DAY), timeZone2.get(Calendar.MINUTE), timeZone2.get(Calendar.SECOND), true).show();
                return;
            }
            case 2: {
                final GregorianCalendar timeZone3 = new GregorianCalendar();
                timeZone3.setTimeZone(TimeZone.getTimeZone("GMT"));
                timeZone3.setTimeInMillis(((Integer)o.getTag()).intValue()*1000);
                // Same conversion as mode 0, reporting through callback id 23.
                final MultiCallback callback3 = new MultiCallback(23, this, o);
                new TimePickerSecondsDialog(this.activity, callback3, timeZone3.get(Calendar.HOUR_OF_DAY), timeZone3.get(Calendar.MINUTE), timeZone3.get(Calendar.SECOND), true).show();
                return;
            }
            default: {
                final GregorianCalendar timeZone4 = new GregorianCalendar();
                timeZone4.setTimeZone(TimeZone.getTimeZone("GMT"));
                timeZone4.setTimeInMillis(((Integer)o.getTag()).intValue()*1000);
                // Any other mode reports through callback id 24.
                final MultiCallback callback4 = new MultiCallback(24, this, o);
                new TimePickerSecondsDialog(this.activity, callback4, timeZone4.get(Calendar.HOUR_OF_DAY), timeZone4.get(Calendar.MINUTE), timeZone4.get(Calendar.SECOND), true).show();
            }
        }
    }
}
