package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.model2.Statistics;

/**
 * A page that shows the app's stored statistics: statistics is set when they are loaded
 * (StatisticsLoadCallback), then handleClick shows them in the page's content view.
 */
public abstract class StatisticsFragmentBase extends Fragment {
    public Statistics statistics;

    /** Shows the loaded totals (notifications, vibrations, flashes) in contentView, one a line. */
    public void handleClick(View contentView) {
        if (contentView == null || this.statistics == null || getContext() == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(getString(R.string.main_tab_notifications) + ": " + this.statistics.getTotalNotifications()
                    + "\n" + getString(R.string.app_preference_tab_vibration) + ": " + this.statistics.getTotalVibrations()
                    + "\n" + getString(R.string.app_preference_tab_flash) + ": " + this.statistics.getTotalFlashes());
        }
    }
}
