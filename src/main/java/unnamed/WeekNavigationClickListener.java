/*
 * Steps a chart fragment's calendar one week back or forward and redraws its view: type 0 goes
 * back and any other type goes forward. Clicks are ignored while the fragment is loading.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

public final class WeekNavigationClickListener implements View.OnClickListener {

    public final int type;
    public final ChartListenerO fragment;

    public WeekNavigationClickListener(ChartListenerO fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ChartListenerO fragment = this.fragment;
                if (!fragment.isLoading) {
                    fragment.calendar.add(Calendar.WEEK_OF_YEAR, -1);
                    fragment.updateView(fragment.getView());
                    break;
                }
                break;
            }
            default: {
                ChartListenerO fragment = this.fragment;
                if (!fragment.isLoading) {
                    Calendar calendar = Calendar.getInstance();
                    // Forward is blocked only when the calendar matches today's year and week
                    // number. For example, at week 20 of the current year a click does nothing,
                    // while week 19 advances to 20 and redraws.
                    if (fragment.calendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR) || fragment.calendar.get(Calendar.WEEK_OF_YEAR) != calendar.get(Calendar.WEEK_OF_YEAR)) {
                        fragment.calendar.add(Calendar.WEEK_OF_YEAR, 1);
                        fragment.updateView(fragment.getView());
                        break;
                    }
                }
                break;
            }
        }
    }
}
