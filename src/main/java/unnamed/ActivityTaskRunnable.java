package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog's follow-up on its activity: kind 0 loads the watch face list (off the main thread),
 * keeps it in the preferences and opens the list screen; kinds 13 and 14 close the activity once
 * the Strava sign-in screen has been opened.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityTaskRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            loadWatchfaces();
            return;
        }
        this.activity.finish();
    }

    private void loadWatchfaces() {
        final Activity activity = this.activity;
        List<Watchface> list = new WatchfaceLoader(null, null, null, 0).fetchList();
        if (list == null || list.isEmpty()) {
            activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show());
            return;
        }
        final ArrayList<Watchface> watchfaces = new ArrayList<>(list);
        UserPreferences userPreferences = UserPreferences.getInstance(activity);
        userPreferences.setWatchfaces(watchfaces);
        userPreferences.savePreferences(activity);
        activity.runOnUiThread(() -> {
            Intent intent = CommonHelper.createIntentForClass(activity, WatchfacesList11Activity.class);
            intent.putExtra("type", 1);
            intent.putParcelableArrayListExtra("data", watchfaces);
            activity.startActivityForResult(intent, 10078);
        });
    }
}
