package unnamed;

import com.mc.miband1.NotifyDb;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

/**
 * Started on a worker thread by the main screen's startup checks: loads the settings and opens the
 * app's database there, so the screen does not wait for them on first use.
 */
public final class BackgroundStartupTask implements Runnable {
    public final MainAppActivity activity;

    public BackgroundStartupTask(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            UserPreferences.getInstance(activity.getApplicationContext());
            NotifyDb.getInstance().getOpenHelper().getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
