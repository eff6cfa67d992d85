/*
 * Dialog button handler for BaseDeviceActivity whose behaviour is fixed by the action code given
 * at construction. Its branches send the user elsewhere (settings, a store page, a help page or
 * app settings), reset the stored device pairing, reapply the active profile, or just change a
 * flag on the activity. The button index passed to onClick is ignored; only the stored action
 * decides.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    /**
     * Chooses the onClick branch; values 0 to 6 have their own branches.
     */
    public final int action;
    public final BaseDeviceActivity activity;

    public DialogClickListener3(BaseDeviceActivity baseDeviceActivity, int i) {
        this.action = i;
        this.activity = baseDeviceActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        BaseDeviceActivity baseDeviceActivity = this.activity;
        switch (action) {
            case 0:
                // Clears the activity's connecting flag first, on both exits of this branch.
                baseDeviceActivity.isConnecting = false;
                UserPreferences instance = UserPreferences.getInstance(baseDeviceActivity.getApplicationContext());
                String packageName = AppConstants.stringOne;
                // When the package named by AppConstants.stringOne is enabled and the
                // forced-installed preference equals 2, the user is sent to the watch settings
                // category scrolled to that option and the activity finishes. Otherwise the store
                // page for that package opens.
                if (CommonHelper.isPackageEnabled(baseDeviceActivity.getApplicationContext(), packageName) && instance.getMiFitInstalledForce() == 2) {
                    Intent intent = new Intent(baseDeviceActivity.getApplicationContext(), SettingsActivity.class);
                    intent.putExtra("com.mc.miband1.settings.CATEGORY", "watch");
                    intent.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeMiFitInstalledForce);
                    intent.putExtra("miFitInstalledForce", true);
                    baseDeviceActivity.startActivity(intent);
                    baseDeviceActivity.finish();
                    return;
                }
                UiUtils.openPlayStore(baseDeviceActivity, packageName);
                return;
            case 1:
                String suffix = new String(new byte[]{});
                Intent helpIntent = new Intent(baseDeviceActivity, WebBrowserActivity.class);
                helpIntent.putExtra("", baseDeviceActivity.getString(R.string.help));
                helpIntent.putExtra("", 2);
                // The help address is the web base URL plus a suffix, with the system language as
                // the lang query parameter.
                helpIntent.putExtra("", new StringBuilder(AppConstants.getWebBaseUrl()).append(suffix).append("?lang=").append(CommonHelper.getSystemLanguage()).toString());
                baseDeviceActivity.startActivity(helpIntent);
                UserPreferences resetInstance = UserPreferences.getInstance(baseDeviceActivity.getApplicationContext());
                // Clears the stored device address, name and paired flag and saves them; this runs
                // after the help page has started and before the internal action is sent.
                resetInstance.setMiBandMacAndName("", "", true);
                resetInstance.setMiBandName("", true);
                baseDeviceActivity.getApplicationContext();
                resetInstance.setPaired(false);
                resetInstance.savePreferences(baseDeviceActivity.getApplicationContext());
                CommonHelper.sendInternalAction(baseDeviceActivity.getApplicationContext(), "");
                baseDeviceActivity.finish();
                return;
            case 2:
                baseDeviceActivity.showLoadingAndRefresh();
                return;
            case 3:
                // Resets wrongModelAlertShown and does nothing else.
                baseDeviceActivity.wrongModelAlertShown = false;
                return;
            case 4:
                baseDeviceActivity.openHelp(true);
                return;
            case 5:
                // Shows a loading message, reapplies the active profile to the preferences, then
                // saves the band state with false.
                baseDeviceActivity.onResult(-1, baseDeviceActivity.getString(R.string.loading));
                UserPreferences profileInstance = UserPreferences.getInstance(baseDeviceActivity.getApplicationContext());
                ProfileHelper.applyProfile(baseDeviceActivity.getApplicationContext(), profileInstance, ProfileHelper.getActiveProfile(profileInstance));
                baseDeviceActivity.saveBandState(false);
                return;
            case 6:
                MiFitConnectionHelper.openAppSettings(baseDeviceActivity);
                return;
            default:
                // Codes above 6 behave like code 4.
                baseDeviceActivity.openHelp(true);
                return;
        }
    }
}
