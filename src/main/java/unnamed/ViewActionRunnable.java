/*
 * A task that performs one view action, chosen by the action code given at construction: clicking
 * a known button, scrolling to the bottom, enabling nested scrolling, or showing and hiding
 * containers. Codes 5 and 7 both hide containerData, codes 6 and 8 both show it, and codes 4 and 9
 * both make the view itself visible. Any other code hides containerAltitude.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.mc.miband1.R;

public final class ViewActionRunnable implements Runnable {
    public final View view;
    public final int action;

    public ViewActionRunnable(View view, int i) {
        this.action = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        View view = this.view;
        // Each findViewById target must exist under the held view, or the call that follows throws
        // NullPointerException.
        switch (i) {
            case 0:
                // performClick runs the row's click listener exactly as a tap would.
                view.findViewById(R.id.relativeHeartMonitorOpt).performClick();
                return;
            case 1:
                ((ScrollView) view.findViewById(R.id.scrollViewMain)).fullScroll(130);
                return;
            case 2:
                view.findViewById(R.id.buttonQuickReplyAiSettings).performClick();
                return;
            case 3:
                view.setNestedScrollingEnabled(true);
                return;
            case 4:
                view.setVisibility(View.VISIBLE);
                return;
            case 5:
                view.findViewById(R.id.containerData).setVisibility(View.GONE);
                return;
            case 6:
                view.findViewById(R.id.containerData).setVisibility(View.VISIBLE);
                return;
            case 7:
                view.findViewById(R.id.containerData).setVisibility(View.GONE);
                return;
            case 8:
                view.findViewById(R.id.containerData).setVisibility(View.VISIBLE);
                return;
            case 9:
                view.setVisibility(View.VISIBLE);
                return;
            default:
                // Reached for code 10 and for any code not listed above.
                view.findViewById(R.id.containerAltitude).setVisibility(View.GONE);
                return;
        }
    }
}
