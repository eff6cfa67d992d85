/*
 * Converts raw byte counts from a download into whole percentages. When the percentage changes, it
 * posts a ProgressUpdateTask to the main thread to update a ProgressDialog. Its firstUpdate flag
 * is shared with those tasks so that only the first one switches the dialog to a determinate bar.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import unnamed.ProgressListener;

public final class DownloadProgressListener implements ProgressListener {

    public final ProgressDialog dialog;
    /**
     * Read and cleared by ProgressUpdateTask on the main thread.
     */
    public boolean firstUpdate;
    public int lastPercent;

    public DownloadProgressListener(ProgressDialog dialog) {
        this.dialog = dialog;
        this.firstUpdate = true;
        // Starting at -1 guarantees that even a first report of 0% is posted.
        this.lastPercent = -1;
    }

    @Override
    public final void onProgress(long bytesRead, long totalBytes) {
        // An unknown or zero total length posts nothing, so the dialog stays indeterminate.
        if (totalBytes > 0) {
            // The long division truncates before rounding. For example, 999 of 2000 bytes gives
            // 99900 / 2000 = 49.
            int percent = Math.round(bytesRead * 100 / totalBytes);
            // Only percentage changes are posted, which keeps main-thread work to about 101 posts
            // per download.
            if (this.lastPercent != percent) {
                this.lastPercent = percent;
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable progressUpdateTask = new ProgressUpdateTask(
                        this,
                        this.dialog,
                        percent
                );
                handler.post(progressUpdateTask);
            }
        }
    }
}
