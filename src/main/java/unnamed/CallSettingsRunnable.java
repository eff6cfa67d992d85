/*
 * Runs one of two actions on the incoming-call settings activity stored in the handler's data
 * field, picked by the id given at construction: id 0 closes the loading dialog if it is still
 * open, and any other id enables or disables the native-calls mode row and then refreshes that
 * mode.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

public final class CallSettingsRunnable implements Runnable {
    public final int caseId;
    public final ActivityResultHandler target;

    public CallSettingsRunnable(ActivityResultHandler activityResultHandler, int id) {
        this.caseId = id;
        this.target = activityResultHandler;
    }

    @Override
    public final void run() {
        int id = caseId;
        ActivityResultHandler activityResultHandler = target;
        switch (id) {
            case 0:
                AppIncomingCallSettingsV2Activity appIncomingCallSettingsV2Activity = (AppIncomingCallSettingsV2Activity) activityResultHandler.data;
                if (appIncomingCallSettingsV2Activity.loadingDialog.isShowing()) {
                    appIncomingCallSettingsV2Activity.loadingDialog.dismiss();
                }
                break;
            default:
                AppIncomingCallSettingsV2Activity appIncomingCallSettingsV2Activity2 = (AppIncomingCallSettingsV2Activity) activityResultHandler.data;
                int level = appIncomingCallSettingsV2Activity2.nativeCallsLevel;
                View view = appIncomingCallSettingsV2Activity2.findViewById(R.id.relativeNativeCallsMode);
                boolean enabled = true;
                // Only a level of 1 or more enables the row. For example, level 2 enables it,
                // while level 0 or a negative level disables it.
                if (level < 1) {
                    enabled = false;
                }
                DialogUtils.setViewEnabled(view, enabled);
                appIncomingCallSettingsV2Activity2.updateNativeCallsMode();
                break;
        }
    }
}
