/*
 * Handles the update dialog's manual-download button: parses the manual download URL of the task
 * reached through the dialog's parent and starts a view intent for it from that task's activity.
 */
package com.mc.miband1.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class ManualDownloadClickListener implements DialogInterface.OnClickListener {
    public final UpdateDialogTask dialog;

    public ManualDownloadClickListener(UpdateDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        Uri uri;
        if (!dialog.parent.task.manualDownloadUrl.isEmpty()) {
            uri = Uri.parse(dialog.parent.task.manualDownloadUrl);
        } else {
            uri = Uri.parse(dialog.parent.task.manualDownloadUrl);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        dialog.parent.task.activity.startActivity(intent);
    }
}
