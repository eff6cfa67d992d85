package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/**
 * The sleep chart's "more" popup: the two heart items toggle the day heart average and minimum
 * lines; the items appended from the sleep_filter array (ids 0, 1, 2: three months, six months,
 * one year) store the graph intervals 5, 6 and 7. Either way the preferences are saved and the
 * sleep data reloaded.
 */
public final class SleepMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SleepFragment fragment;
    public final SleepScreenClickListener intervalClickListener;

    public SleepMenuItemListener(SleepFragment fragment, SleepScreenClickListener intervalClickListener) {
        this.fragment = fragment;
        this.intervalClickListener = intervalClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Context context = this.fragment.getContext();
        if (context == null) {
            return false;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        int id = item.getItemId();
        if (id == R.id.menu_sleep_toggle_heart_avg) {
            item.setChecked(!prefs.toggleSleepGraphDayHeartAvgHidden());
        } else if (id == R.id.menu_sleep_toggle_heart_min) {
            item.setChecked(prefs.toggleSleepGraphDayHeartMin());
        } else if (id >= 0 && id <= 2) {
            prefs.setSleepGraphInterval(5 + id);
            this.intervalClickListener.highlightChartInterval(null);
            Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_SHORT).show();
        } else {
            return false;
        }
        prefs.savePreferences(context);
        this.fragment.refreshSleepData(true);
        return true;
    }
}
