/*
 * Handles a button on a dialog owned by the main activity. Mode 0 only marks the prompt as
 * handled. Any other mode also switches off the notification-access prompt in the user preferences
 * and saves them.
 */
package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int mode;

    public final MainDialogClickListener owner;

    public DialogClickHandler2(MainDialogClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                owner.activity.promptHandled = true;
                break;
            default:
                MainAppActivity ctx = owner.activity;
                ctx.promptHandled = true;
                UserPreferences.getInstance(ctx.getApplicationContext()).disableAskNotificationAccessPrompt();
                // Saving comes after the disable call, so the turned-off prompt setting is what
                // gets written to storage.
                UserPreferences.getInstance(ctx.getApplicationContext()).savePreferences(ctx.getApplicationContext());
                break;
        }
    }
}
