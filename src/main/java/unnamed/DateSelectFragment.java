package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A screen that shows the data of one selected day; the day can be stepped back and forward
 * (see DateChangeClickListener) unless the screen is locked.
 */
public abstract class DateSelectFragment extends Fragment {
    /** A time in the selected day, in milliseconds; today at first. */
    public long selectedDate = System.currentTimeMillis();
    /** While true, the selected day cannot be changed. */
    public boolean locked;

    /** Shows the selected day in the given fragment view. */
    public abstract void refreshDate(View view);
}
