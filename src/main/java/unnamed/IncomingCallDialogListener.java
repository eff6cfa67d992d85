/*
 * Dialog button listener for the incoming call settings screen: code 0 closes the activity without
 * saving and any other code saves.
 */
package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

public final class IncomingCallDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AppIncomingCallSettingsV2Activity activity;

    public IncomingCallDialogListener(AppIncomingCallSettingsV2Activity activity, int flag) {
        this.action = flag;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int action = this.action;
        AppIncomingCallSettingsV2Activity activity = this.activity;
        switch (action) {
            case 0:
                // Closes without calling saveSettings.
                activity.finish();
                return;
            default:
                // saveSettings closes the screen once saved; after a failed save it stays open.
                activity.saveSettings();
                return;
        }
    }
}
