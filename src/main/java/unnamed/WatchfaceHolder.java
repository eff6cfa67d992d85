package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

import java.util.ArrayList;

/**
 * Tasks of the watchface browser. 0: asks before resetting the watch's watchface. 1: loads the
 * current list (runs on its own thread) and hands it to the grid. 2 to 5: the start actions of
 * the launch extra: pick a custom file, pick a private file, show my watchfaces, open the
 * watchfaces site. 6: the banner has loaded.
 */
public final class WatchfaceHolder implements Runnable {
    public final WatchfacesActivity activity;
    public final int kind;

    public WatchfaceHolder(WatchfacesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.notice_alert_title))
                        .setMessage(activity.getString(R.string.are_you_sure))
                        .setPositiveButton(android.R.string.ok, new DialogClickHandler4(this, 13))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            case 1:
                loadList();
                return;
            case 2:
                activity.openFileChooser(10037, activity.getString(R.string.firmware_custom_watchface));
                return;
            case 3:
                activity.openFileChooser(10097, activity.getString(R.string.watchface_private));
                return;
            case 4:
                activity.showList(3);
                return;
            case 5:
                activity.onWatchfacesComSelected();
                return;
            default:
                activity.onFinished();
        }
    }

    /**
     * My watchfaces (type 3) are the ones kept in the preferences, filtered by name. The server
     * request of the online lists is not in this build, so those lists stay empty.
     */
    private void loadList() {
        ArrayList items = new ArrayList();
        if (activity.adapter.type == 3 && activity.page <= 1) {
            String filter = activity.filterText != null ? activity.filterText.toLowerCase() : "";
            for (Object item : UserPreferences.getInstance(activity.getApplicationContext()).getWatchfaces()) {
                if (!(item instanceof Watchface)) {
                    continue;
                }
                Watchface watchface = (Watchface) item;
                if (TextUtils.isEmpty(filter) || (watchface.getName() != null && watchface.getName().toLowerCase().contains(filter))) {
                    items.add(watchface);
                }
            }
        }
        // No further pages after this one.
        activity.pageLimit = activity.page;
        new Handler(Looper.getMainLooper()).post(new UiTask(25, this, items));
    }
}
