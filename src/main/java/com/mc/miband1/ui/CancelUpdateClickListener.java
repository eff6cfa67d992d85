/*
 * Cancel-button listener of the update dialog: it keeps the UpdateDialogTask that built it, and a
 * click only dismisses the dialog.
 */
package com.mc.miband1.ui;

import android.content.DialogInterface;

/** Closes the update dialog without updating. */
public class CancelUpdateClickListener implements DialogInterface.OnClickListener {
    public final UpdateDialogTask dialog;

    public CancelUpdateClickListener(UpdateDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        d.dismiss();
    }
}
