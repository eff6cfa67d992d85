package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * The settings screen's receivers. Kind 1 answers the test notification: the notification reached
 * the app's listener, so the latch the test waits on is released. Kind 0 is registered for the
 * service's status actions: the log capture's step moves its button, a Drive upload refreshes the
 * backup status, and a message (an import's error) is shown.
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
                if ("6afc4a44-ae32-46d6-84ed-8e9a0fc29e91".equals(intent.getAction())) {
                    activity.updateZeppOsLogCapture(intent.getIntExtra("f43088df-e905-409e-9193-16f9365f8a53", 0));
                } else if ("bdaab7e0-0b2b-401c-a798-606f93e5ebf6".equals(intent.getAction())) {
                    activity.refreshGDriveBackupStatus();
                } else if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(intent.getAction())) {
                    DialogUtils.showMessage(activity, intent.getStringExtra("message"));
                }
                return;
        }
    }
}
