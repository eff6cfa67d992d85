/*
 * Acts both as the offset row's click listener and as the IntCallback of the number dialog it
 * opens. onClick shows the dialog, starting from the activity's notificationTextSize, and the
 * dialog reports the chosen minutes back through onValue.
 */
package unnamed;

import android.view.View;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Asks for the workout time offset in minutes, keeps it on the activity, stores it and refreshes
 * the shown value.
 */
public final class OffsetClickListener extends IntCallback implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int code;

    public OffsetClickListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        DialogUtils.INSTANCE.showNumberDialog(activity, activity.getString(R.string.time_offset),
                activity.getString(R.string.minutes), activity.notificationTextSize, this);
    }

    @Override
    public final void onValue(int value) {
        // The value is kept on the activity first so the next dialog starts from it. It is then
        // saved as the workout time offset, and only after that is the shown value refreshed.
        activity.notificationTextSize = value;
        UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
        preferences.setWorkoutTimeOffset(value);
        preferences.savePreferences(activity);
        activity.updateWorkoutTimeOffsetValue();
    }
}
