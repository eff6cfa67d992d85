/*
 * Click listener that closes an AlertDialog. Every action code ends in dismiss, but code 0 first
 * checks that the dialog is still showing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener2 implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public DialogDismissListener2(AlertDialog alertDialog, int i) {
        this.action = i;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        AlertDialog alertDialog = this.dialog;
        switch (action) {
            case 0:
                // Skips dismiss when the dialog is no longer showing, for example after a second
                // tap.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            case 1:
                alertDialog.dismiss();
                return;
            default:
                alertDialog.dismiss();
                return;
        }
    }
}
