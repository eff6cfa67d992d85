package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.heartmonitor.HeartChartSettingsActivity;

/**
 * Switch of a row on the heart chart settings screen: stores the new state in the preference the
 * row shows, then saves the preferences. mode names the row: 0 hide workout data, 1 hide sleep
 * data (stored as show sleep, so inverted), 2 hide failed reads, 3 show average line, 4 optimize
 * data.
 */
public final class HeartToggleHandler implements CompoundButton.OnCheckedChangeListener {
    public final HeartChartSettingsActivity activity;
    public final int mode;

    public HeartToggleHandler(HeartChartSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        switch (this.mode) {
            case 0:
                userPreferences.setHeartGraphHideWorkouts(isChecked);
                break;
            case 1:
                userPreferences.setHeartGraphShowSleep(!isChecked);
                break;
            case 2:
                userPreferences.setHeartGraphHideFailedReads(isChecked);
                break;
            case 3:
                userPreferences.setHeartGraphShowAverageLine(isChecked);
                break;
            case 4:
                userPreferences.setHeartGraphHideDiff(isChecked);
                // The thresholds are shown only while optimization is on.
                this.activity.findViewById(R.id.containerHeartOptimizeData).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            default:
                return;
        }
        userPreferences.savePreferences(context);
    }
}
