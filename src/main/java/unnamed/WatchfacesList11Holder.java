package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;

import java.util.ArrayList;

/**
 * Tasks of the watch face list screen. Kind 0 (opened to pick the watch face to customise) tells
 * the user to choose one; kind 1 (refresh, off the main thread) reads the saved watch faces again
 * and hands them to the screen (UiTask 28).
 */
public final class WatchfacesList11Holder implements Runnable {

    public final WatchfacesList11Activity activity;
    public final int kind;

    public WatchfacesList11Holder(WatchfacesList11Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WatchfacesList11Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                Toast.makeText(activity, activity.getString(R.string.choose_default_watchface), Toast.LENGTH_LONG).show();
                return;
            default:
                UserPreferences userPreferences = UserPreferences.getInstance(activity);
                if (userPreferences == null) {
                    return;
                }
                ArrayList watchfaces = new ArrayList(userPreferences.getWatchfaces());
                UiUtils.runOnActivityUiSafe(activity, new UiTask(28, this, watchfaces));
                return;
        }
    }
}
