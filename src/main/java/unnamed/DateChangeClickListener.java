/*
 * Steps the fragment's selected date by one day when a view is clicked: action 0 moves it back,
 * and any other action moves it forward. Neither direction does anything while the fragment is
 * locked. After selectedDate changes, the fragment's view is refreshed.
 */
package unnamed;

import android.view.View;

public final class DateChangeClickListener implements View.OnClickListener {

    public final int action;
    public final DateSelectFragment fragment;

    public DateChangeClickListener(DateSelectFragment dateSelectFragment, int i) {
        this.action = i;
        this.fragment = dateSelectFragment;
    }

    @Override
    public final void onClick(View view) {
        int relative = this.action;
        DateSelectFragment dateSelectFragment = this.fragment;
        switch (relative) {
            case 0:
                if (dateSelectFragment.locked) {
                    return;
                }
                // one day in milliseconds
                dateSelectFragment.selectedDate -= 86400000L;
                dateSelectFragment.refreshDate(dateSelectFragment.getView());
                return;
            default:
                // Forward stops at today, so a selectedDate on the same day as now cannot move
                // into the future.
                if (dateSelectFragment.locked || CommonHelper.isSameDay(dateSelectFragment.selectedDate, System.currentTimeMillis())) {
                    return;
                }
                dateSelectFragment.selectedDate += 86400000L;
                dateSelectFragment.refreshDate(dateSelectFragment.getView());
                return;
        }
    }
}
