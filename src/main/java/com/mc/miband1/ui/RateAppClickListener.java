/*
 * Handles the update dialog's rate-style update button by passing the task's activity and the
 * fixed package name to UiUtils.openPlayStore.
 */
package com.mc.miband1.ui;

import android.content.DialogInterface;

import unnamed.UiUtils;

public class RateAppClickListener implements DialogInterface.OnClickListener {
    public final UpdateDialogTask dialog;

    public RateAppClickListener(UpdateDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        UiUtils.openPlayStore(dialog.parent.task.activity, "com.mc.miband1");
    }
}
