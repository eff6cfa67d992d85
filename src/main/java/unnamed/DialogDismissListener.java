package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.MainAppReceiver;

/**
 * Told when a dialog closes; the kind says whose. Kind 1: the tracked button-mode notice of the
 * main screen closed, so the screen no longer holds it and the next such notice may open.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final int kind;

    public DialogDismissListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.kind == 1) {
            ((MainAppReceiver) this.owner).activity.alertDialog = null;
        }
        // No other kind is created.
    }
}
