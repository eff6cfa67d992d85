/*
 * Handles clicks on the IFTTTWebhookActivity screen, with the action chosen by the mode given at
 * construction: modes 0 and 1 each open a fixed address in a viewer app, and every other mode
 * shows the activity's message.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mc.miband1.ui.button.IFTTTWebhookActivity;

public final class WebhookClickListener implements View.OnClickListener {
    public final int mode;
    public final IFTTTWebhookActivity activity;

    public WebhookClickListener(IFTTTWebhookActivity iFTTTWebhookActivity, int mode) {
        this.mode = mode;
        this.activity = iFTTTWebhookActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        IFTTTWebhookActivity iFTTTWebhookActivity = this.activity;
        switch (mode) {
            case 0:
                // Modes 0 and 1 each turn their own fixed byte array into a string and start an
                // ACTION_VIEW intent for it, letting the system pick the app that handles it.
                iFTTTWebhookActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 121, 111, 117, 116, 117, 46, 98, 101, 47, 112, 97, 53, 87, 107, 102, 72, 103, 117, 104, 56}))));
                return;
            case 1:
                iFTTTWebhookActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 121, 111, 117, 116, 117, 46, 98, 101, 47, 72, 113, 112, 109, 101, 87, 118, 100, 105, 76, 48}))));
                return;
            default:
                // Any other mode passes the activity's message field to MessageHelper with the
                // flag set to true.
                MessageHelper.INSTANCE.showMessage(iFTTTWebhookActivity, iFTTTWebhookActivity.message, true);
                return;
        }
    }
}
