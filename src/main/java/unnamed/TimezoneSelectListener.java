package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;

import java.util.List;

/**
 * Picks a time zone from the filtered list: closes the picker and opens the edit dialog for a new
 * clock in that zone, where the city and code are entered.
 */
public final class TimezoneSelectListener implements AdapterView.OnItemClickListener {
    public final ZeppOSWorldClocksActivity activity;
    public final AlertDialog dialog;
    public final List<String> filtered;

    public TimezoneSelectListener(ZeppOSWorldClocksActivity activity, AlertDialog dialog, List<String> filtered) {
        this.activity = activity;
        this.dialog = dialog;
        this.filtered = filtered;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= this.filtered.size()) {
            return;
        }
        String timeZoneId = this.filtered.get(position);
        this.dialog.dismiss();
        this.activity.showEditDialog(new TimeZoneEntry(timeZoneId, "", "", true), true);
    }
}
