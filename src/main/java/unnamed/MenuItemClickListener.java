package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.button.QuickRepliesActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.MenuOrderActivity;

/**
 * Opens the editor of one list the band keeps, chosen by code: 0 the order of its workout menu,
 * 1 the messages it offers when a call is rejected. Both answer in the screen's onActivityResult.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final BandSettingsActivity activity;
    public final UserPreferences preferences;
    public final int code;

    public MenuItemClickListener(BandSettingsActivity activity, UserPreferences preferences, int code) {
        this.activity = activity;
        this.preferences = preferences;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 0) {
            Intent intent = new Intent(activity, MenuOrderActivity.class);
            intent.putExtra("menu", WorkoutOrderUtils.toArray(WorkoutOrderUtils.normalize(preferences.getBandMenuWorkoutOrder())));
            intent.putExtra("mode", 2);
            activity.startActivityForResult(intent, 10139);
        } else {
            Intent intent = new Intent(activity, QuickRepliesActivity.class);
            intent.putExtra("title", activity.getString(R.string.button_quick_reply_title));
            intent.putExtra("dataList", preferences.getNativeCallRejectMessages());
            activity.startActivityForResult(intent, 10170);
        }
    }
}
