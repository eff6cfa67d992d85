/*
 * Click handler that moves a chart fragment's calendar one month back for direction 0, or forward
 * for any other value, then redraws the view. Clicks are ignored while the fragment is loading,
 * and moving forward never goes past the current month.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

public final class MonthNavigationClickListener implements View.OnClickListener {
    public final ChartListenerL fragment;
    public final int direction;

    public MonthNavigationClickListener(ChartListenerL fragment, int direction) {
        super();
        this.direction = direction;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int direction = this.direction;
        ChartListenerL fragment = this.fragment;
        switch (direction) {
            case 0:
                if (fragment.isLoading) {
                    return;
                }
                // Calendar.add rolls the year, so going back one month from January gives December
                // of the previous year.
                fragment.calendar.add(Calendar.MONTH, -1);
                fragment.updateView(fragment.getView());
                return;
            default:
                if (fragment.isLoading) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                // Forward is blocked only when both year and month match today, so March of last
                // year still steps to April.
                if (fragment.calendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    if (fragment.calendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                        return;
                    }
                }
                fragment.calendar.add(Calendar.MONTH, 1);
                fragment.updateView(fragment.getView());
        }
    }
}
