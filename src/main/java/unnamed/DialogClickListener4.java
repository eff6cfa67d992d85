package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

/**
 * action 0 hands the activity to ActivityHelper.handleAction. Action 1 opens a URL built from a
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
                DialogState dlgState = (DialogState) alertRunnable.state;
                ActivityHelper.handleAction(dlgState.scrollContext.activity);
                return;
            case 1:
                DialogState host = (DialogState) alertRunnable.state;
                // Decoded with flag 0, the default Base64 mode, and converted with the platform
                // charset.
                String content = new String(Base64.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vYXBwcy90ZXN0aW5nLw==", 0));
                try {
                    Intent hIntent = new Intent("android.intent.action.VIEW", Uri.parse(content + host.scrollContext.activity.getPackageName()));
                    host.scrollContext.activity.startActivity(hIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonHelper.sendTypedMessage(host.scrollContext.activity, -1, "Failed to open PlayStore, please download the app manually: " + content + "com.mc.miband1");
                    return;
                }

            default:
                DialogState dde = (DialogState) alertRunnable.state;
                UiUtils.openPlayStore(dde.scrollContext.activity, "com.mc.miband1");
                return;
        }
    }
}
