/*
 * Handles a dialog button press in one of two ways, picked by the code given at construction. Code
 * 0 composes a send intent from a device activity reached through the runnable owner. Any other
 * code offers the paired device list on a welcome step, depending on the flag. The source object
 * is an exception in the first case and a view in the second.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

public final class DialogClickListener6 implements DialogInterface.OnClickListener {
    public final boolean flag;
    public final Object owner;
    public final Object source;
    public final int which;

    public DialogClickListener6(Object owner, boolean flag, Object source, int which) {
        this.which = which;
        this.flag = flag;
        this.source = source;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        int which = this.which;
        Object source = this.source;
        boolean flag = this.flag;
        Object owner = this.owner;
        switch (which) {
            case 0:
                // Builds a send intent that is shown through the system chooser.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType(new String(new byte[]{}));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{});
                StringBuilder sb = new StringBuilder();
                BaseDeviceActivity baseDeviceActivity = (BaseDeviceActivity) ((ActionRunnable) owner).target;
                // The subject joins the short app name, the device address in upper case and, in
                // brackets, the band source followed by 1 or 0 for whether the band is connected
                // now.
                intent.putExtra("android.intent.extra.SUBJECT", sb.append(baseDeviceActivity.getString(R.string.app_name_short)).append("").append(new String(new byte[]{})).append(UserPreferences.getInstance(baseDeviceActivity).getMiBandMacUpper()).append("(").append(UserPreferences.getInstance(baseDeviceActivity.getApplicationContext()).getBandSource()).append("-").append(MiFitConnectionHelper.isBandConnected(baseDeviceActivity.getApplicationContext(), false) ? "1" : "0").append(")").toString());
                // With flag set, the body is a fixed purchase request; otherwise source must be an
                // exception, and its message becomes the body.
                intent.putExtra("android.intent.extra.TEXT", flag ? "I would like buy app, please send me instructions" : ((Exception) source).getMessage());
                // The chooser title is a string resource looked up by name at run time in this
                // package.
                baseDeviceActivity.startActivity(Intent.createChooser(intent, baseDeviceActivity.getString(baseDeviceActivity.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", baseDeviceActivity.getPackageName()))));
                return;
            default:
                WelcomeStep1Fragment welcomeStep1Fragment = ((LocationPermissionCallback) owner).fragment;
                // Runs only when flag is false, and only if no device list dialog is already open,
                // so repeated presses do not stack dialogs.
                if (!flag) {
                    Dialog dialog = welcomeStep1Fragment.deviceListDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        welcomeStep1Fragment.showPairedDevices((View) source);
                    }
                }
                return;
        }
    }
}
