package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * The settings screen's receivers. Kind 1 answers the test notification: the notification reached
 * the app's listener, so the latch the test waits on is released. Kind 0 is registered for the
 * service's status actions; what the screen does with them is not shown by its callers, so it
 * takes no action here.
 */
public final class SettingsBroadcastReceiver extends BroadcastReceiver {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsBroadcastReceiver(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 1:
                if (activity.importLatch != null) {
                    activity.importLatch.countDown();
                }
                return;
            default:
                // kind 0: no effect shown by the callers
                return;
        }
    }
}
