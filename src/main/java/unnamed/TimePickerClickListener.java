package unnamed;

import android.view.View;
import android.widget.EditText;

import com.mc.miband1.ui.workouts.WorkoutNewActivity;

import java.util.TimeZone;

import java.util.GregorianCalendar;

public final class TimePickerClickListener implements View.OnClickListener {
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
        final View o = this.editText;
        switch (mode) {
            case 0: {
                final GregorianCalendar timeZone = new GregorianCalendar();
                timeZone.setTimeZone(TimeZone.getTimeZone("GMT"));
                timeZone.setTimeInMillis(((Integer)o.getTag()).intValue()*1000);
                final MultiCallback callback = new MultiCallback(21, this, o);
                new TimePickerSecondsDialog(this.activity, callback, timeZone.get(11), timeZone.get(12), timeZone.get(13), true).show();
                return;
            }
            case 1: {
                final GregorianCalendar timeZone2 = new GregorianCalendar();
                timeZone2.setTimeZone(TimeZone.getTimeZone("GMT"));
                timeZone2.setTimeInMillis(((Integer)o.getTag()).intValue()*1000);
                final MultiCallback callback2 = new MultiCallback(22, this, o);
                new TimePickerSecondsDialog(this.activity, callback2, timeZone2.get(11), timeZone2.get(12), timeZone2.get(13), true).show();
                return;
            }
            case 2: {
                final GregorianCalendar timeZone3 = new GregorianCalendar();
                timeZone3.setTimeZone(TimeZone.getTimeZone("GMT"));
                timeZone3.setTimeInMillis(((Integer)o.getTag()).intValue()*1000);
                final MultiCallback callback3 = new MultiCallback(23, this, o);
                new TimePickerSecondsDialog(this.activity, callback3, timeZone3.get(11), timeZone3.get(12), timeZone3.get(13), true).show();
                return;
            }
            default: {
                final GregorianCalendar timeZone4 = new GregorianCalendar();
                timeZone4.setTimeZone(TimeZone.getTimeZone("GMT"));
                timeZone4.setTimeInMillis(((Integer)o.getTag()).intValue()*1000);
                final MultiCallback callback4 = new MultiCallback(24, this, o);
                new TimePickerSecondsDialog(this.activity, callback4, timeZone4.get(11), timeZone4.get(12), timeZone4.get(13), true).show();
            }
        }
    }
}
