/*
 * A main-thread task that applies one percentage to the progress dialog. The first task for a
 * listener also turns the dialog from indeterminate to determinate.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import android.app.ProgressDialog;

public final class ProgressUpdateTask implements Runnable {

    public final ProgressDialog dialog;
    public final int progress;
    public final DownloadProgressListener listener;

    public ProgressUpdateTask(DownloadProgressListener listener, ProgressDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
        this.listener = listener;

    }

    @Override
    public final void run() {
        // Switch to a determinate bar on the first progress report
        if (this.listener.firstUpdate) {
            this.dialog.setIndeterminate(false);
            // Clearing the listener's flag means later tasks skip the mode switch.
            this.listener.firstUpdate = false;
        }
        this.dialog.setProgress(this.progress);
    }
}
