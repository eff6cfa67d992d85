/*
 * Handles the buttons of the new-version banner dialog. Every action reads the banner through the
 * owning AlertRunnable, whose owner must be a BannerHolder or the cast throws.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

/**
 * action 0 opens what the new version brings (BaseDeviceActivity.openWhatsNew). Action 1 opens a URL built from a
 * Base64 constant plus this package name. Any other value opens a store listing by a fixed
 * package.
 */
public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    public final int action;
    public final AlertRunnable owner;

    public DialogClickListener4(AlertRunnable alertRunnable, int i) {
        this.action = i;
        this.owner = alertRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int relative = this.action;
        AlertRunnable alertRunnable = this.owner;
        switch (relative) {
            case 0:
                NewAppVersionBanner dlgState = ((BannerHolder) alertRunnable.owner).banner;
                BaseDeviceActivity.openWhatsNew(dlgState.activity);
                return;
            case 1:
                NewAppVersionBanner host = ((BannerHolder) alertRunnable.owner).banner;
                // The decoded constant is a URL prefix, and the app's own package name is appended
                // to it to form the link.
                String content = new String(Base64.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vYXBwcy90ZXN0aW5nLw==", 0));
                try {
                    Intent hIntent = new Intent("android.intent.action.VIEW", Uri.parse(content + host.activity.getPackageName()));
                    host.activity.startActivity(hIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonHelper.sendTypedMessage(host.activity, -1, "Failed to open PlayStore, please download the app manually: " + content + "com.mc.miband1");
                    return;
                }

            default:
                NewAppVersionBanner dde = ((BannerHolder) alertRunnable.owner).banner;
                UiUtils.openPlayStore(dde.activity, "com.mc.miband1");
                return;
        }
    }
}
