package com.mc.miband1.ui;

import android.content.DialogInterface;

import unnamed.BaseDeviceActivity;

/** Opens the page that tells what the new version brings. */
public class ReadMoreClickListener implements DialogInterface.OnClickListener {
    public final UpdateDialogTask dialog;

    public ReadMoreClickListener(UpdateDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        BaseDeviceActivity.openWhatsNew(dialog.parent.task.activity);
    }
}
