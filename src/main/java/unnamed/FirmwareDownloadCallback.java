package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * Download of a file for the firmware update screen into file. When it is written the dialog
 * closes and the file is opened (or handed to afterDownload), then the screen's onDownloadFinished
 * runs; a failure closes the dialog and tells the user. UI work is posted to the main looper.
 */
public final class FirmwareDownloadCallback implements HttpFailureCallback {
    public final UpdateFirmwareActivity activity;
    public final File file;
    public final ProgressDialog progressDialog;
    public final DownloadAction afterDownload;
    public final boolean extFile;
    public final String url;

    public FirmwareDownloadCallback(UpdateFirmwareActivity activity, File file, ProgressDialog progressDialog,
                                    DownloadAction afterDownload, boolean extFile, String url) {
        this.activity = activity;
        this.file = file;
        this.progressDialog = progressDialog;
        this.afterDownload = afterDownload;
        this.extFile = extFile;
        this.url = url;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        reportError(e);
    }

    public final void reportError(final IOException error) {
        error.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                Toast.makeText(activity, activity.getString(R.string.failed) + "\n" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            response.close();
            reportError(new IOException("HTTP " + response.code()));
            return;
        }
        try (Sink sink = Okio.sink(file);
             BufferedSink writer = Okio.buffer(sink)) {
            writer.writeAll(response.body().source());
        } catch (IOException e) {
            response.close();
            reportError(e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                if (afterDownload != null) {
                    afterDownload.onDownloaded(file);
                } else {
                    activity.openFirmwareUri(GenericFileProvider.getUriForFile(activity, file), false);
                }
                Runnable onFinished = activity.onDownloadFinished;
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        });
    }

    private void dismissDialog() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
