/*
 * Fetches a watch face file and writes it to file on the thread that calls run, then posts the UI
 * follow-up to handler. There it closes the progress dialog and either runs onDone or shows the
 * failure toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.Watchface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads a watch face's file into file, then on the handler's thread closes the progress
 * dialog and runs onDone; a failed download is told (unless quiet) and onDone does not run.
 */
public final class DownloadRunnable implements Runnable {
    public final Watchface watchface;
    public final Context context;
    public final File file;
    public final boolean quiet;
    public final Handler handler;
    public final ProgressDialog progressDialog;
    public final Runnable onDone;

    public DownloadRunnable(Watchface watchface, Context context, File file, boolean quiet, Handler handler,
                            ProgressDialog progressDialog, Runnable onDone) {
        this.watchface = watchface;
        this.context = context;
        this.file = file;
        this.quiet = quiet;
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        boolean done = false;
        try {
            byte[] data = WatchfaceDownloader.download(this.watchface.getFileUrl(), "");
            // A null result counts as failure: nothing is written and done stays false.
            if (data != null) {
                // The stream is closed even if write throws; that exception is caught below, so
                // done stays false.
                try (FileOutputStream out = new FileOutputStream(this.file)) {
                    out.write(data);
                }
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a final local so the posted Runnable can read it.
        final boolean success = done;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog may already be closed, so it is dismissed only while still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (success) {
                    // onDone may be null; success then only closes the dialog.
                    if (onDone != null) {
                        onDone.run();
                    }
                } else if (!quiet) {
                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
