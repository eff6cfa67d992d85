/*
 * Makes one of two content-provider calls, chosen by mode, and reads the long stored under the key
 * data, using 0 when the call returns null. It then posts a BleTaskRunnable carrying that number
 * to the activity's UI thread, tagged 12 for mode 0 and 13 for any other mode. Nothing is posted
 * once the activity is destroyed or finishing.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.health.HealthConnectActivity;

public final class HealthConnectTask implements Runnable {
    public final int mode;
    public final UserPreferences preferences;
    public final HealthConnectActivity activity;

    public HealthConnectTask(HealthConnectActivity activity, UserPreferences preferences, int mode) {
        this.mode = mode;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode2 = this.mode;
        HealthConnectActivity activity2 = this.activity;
        switch (mode2) {
            case 0: {
                BaseBundle result = ContentProviderDB.call(activity2.getApplicationContext(), "8c7d5842-c481-4537-9d9c-668d4255b36f", null);
                long lastHeartRatesCount = result != null ? result.getLong("data") : 0;
                // The check comes after the call because the activity may have closed while the
                // query ran, and the result then has nowhere to go.
                if (!activity2.isDestroyed() && !activity2.isFinishing()) {
                    activity2.runOnUiThread(new BleTaskRunnable(this, this.preferences, lastHeartRatesCount, 12));
                    return;
                }
                return;
            }
            default: {
                Context applicationContext = activity2.getApplicationContext();
                // Only this branch guards against a null application context, and every mode other
                // than 0 takes it.
                if (applicationContext == null) {
                    return;
                }
                BaseBundle result2 = ContentProviderDB.call(applicationContext, "18e76e00-7926-4a15-8697-22b03e09628e", null);
                if (activity2.isDestroyed() || activity2.isFinishing()) {
                    return;
                }
                activity2.runOnUiThread(new BleTaskRunnable(this, this.preferences, result2 != null ? result2.getLong("data") : 0, 13));
                return;
            }
        }
    }
}
