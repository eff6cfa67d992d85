package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The uploader's fetch of a watch face file (fetchWatchfaceFile): extra is the store watch face
 * or the file's address, lang the language asked for. The file is written to file; on the
 * handler's thread the progress dialog closes, then the result processor gets the file and
 * onComplete runs. When sendResultAction is set a failure is told to the user as well.
 */
public final class UploadActivityHolder implements Runnable {
    public final AmazfitWatchfaceUploadActivity activity;
    public final Object extra;
    public final File file;
    public final String lang;
    public final Handler handler;
    public final ProgressDialog progressDialog;
    public final ResultCallback3 resultProcessor;
    public final boolean sendResultAction;
    public final Runnable onComplete;

    public UploadActivityHolder(AmazfitWatchfaceUploadActivity activity, Object extra, File file, String lang, Handler handler,
                                ProgressDialog progressDialog, ResultCallback3 resultProcessor, boolean sendResultAction,
                                Runnable onComplete) {
        this.activity = activity;
        this.extra = extra;
        this.file = file;
        this.lang = lang;
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.resultProcessor = resultProcessor;
        this.sendResultAction = sendResultAction;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        boolean done = false;
        try {
            String url = this.extra instanceof Watchface ? ((Watchface) this.extra).getFileUrl() : (String) this.extra;
            byte[] data = WatchfaceDownloader.download(url, this.lang);
            if (data != null) {
                try (FileOutputStream out = new FileOutputStream(this.file)) {
                    out.write(data);
                }
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean success = done;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (!success) {
                    if (sendResultAction) {
                        Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                if (resultProcessor != null) {
                    resultProcessor.onResult(file);
                }
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
    }
}
