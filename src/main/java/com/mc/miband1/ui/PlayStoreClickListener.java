/*
 * Handles the update dialog's Play Store button: appends the running app's package name to a
 * prefix decoded from a Base64 constant and starts a view intent for that URI.
 */
package com.mc.miband1.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import unnamed.CommonHelper;

public class PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final UpdateDialogTask dialog;

    public PlayStoreClickListener(UpdateDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        String prefix = new String(Base64.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vYXBwcy90ZXN0aW5nLw==", Base64.DEFAULT));
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(prefix + dialog.parent.task.activity.getPackageName()));
            dialog.parent.task.activity.startActivity(intent);
        } catch (Exception ex) {
            // If starting the intent throws, the stack trace is printed and a message shows the
            // prefix with the fixed package name for a manual download.
            ex.printStackTrace();
            CommonHelper.showMessage(dialog.parent.task.activity,
                    "Failed to open PlayStore, please download the app manually: " + prefix + "com.mc.miband1");
        }
    }
}
