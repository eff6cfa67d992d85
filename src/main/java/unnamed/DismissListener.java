/*
 * Clears the main screen's alertDialog field when the dialog this listener was built with is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.ui.MainAppActivity;

/** The purchase dialog closed: the main screen no longer holds it. */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final MainAppActivity activity;
    public final AlertDialog dialog;

    public DismissListener(MainAppActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The identity check leaves the field alone if it now holds a newer dialog, so closing an
        // old one cannot clear it.
        if (activity.alertDialog == dialog) {
            activity.alertDialog = null;
        }
    }
}
