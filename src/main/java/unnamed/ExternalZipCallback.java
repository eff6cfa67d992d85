/*
 * Handles the HTTP reply of a GPS package download for the firmware update screen. A failed call
 * or a non-success status is printed; then, on the main thread, the download dialog closes and a
 * failed toast shows the reason. On success the body is streamed into FirmwareParser's target
 * file. Then, on the main thread, the dialog closes, the file's provider URI is stored as both of
 * the screen's URIs and broadcast as firmwareFile, and a toast asks the user to wait.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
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
 * Download of a GPS package from an outside address for the firmware update screen. The body is
 * written where a picked GPS file goes (FirmwareParser.getTargetFile) and handed to the band
 * service the same way the screen does for a picked one; the screen's download dialog closes.
 */
public final class ExternalZipCallback implements HttpFailureCallback {
    public final UpdateFirmwareActivity activity;
    public final int kind;

    public ExternalZipCallback(UpdateFirmwareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        reportError(e);
    }

    /**
     * The dialog and the toast are UI calls, so they are posted to the main looper instead of
     * running on the thread that delivers the reply.
     */
    private void reportError(final IOException error) {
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
        // A status outside 2xx is reported as an IOException naming the code; for example, 404
        // shows the failed text followed by a line reading HTTP 404.
        if (!response.isSuccessful()) {
            response.close();
            reportError(new IOException("HTTP " + response.code()));
            return;
        }
        // Each download writes to the same target file, and Okio.sink opens it afresh, replacing
        // an earlier package.
        final File target = FirmwareParser.getTargetFile(activity.getApplicationContext());
        try (Sink sink = Okio.sink(target);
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
                Uri uri = GenericFileProvider.getUriForFile(activity.getApplicationContext(), target);
                activity.firmwareUri = uri;
                activity.sourceUri = uri;
                Intent intent = CommonHelper.createIntent("fc53784d-e0be-463a-924d-bd6c1d8a11a3");
                intent.putExtra("firmwareFile", uri);
                CommonHelper.sendIntent(activity.getApplicationContext(), intent);
                Toast.makeText(activity, activity.getString(R.string.firmware_agps) + "\n" + activity.getString(R.string.miband_pairing_started_wait), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Dismissal errors are printed and swallowed, so the toast that follows still shows.
     */
    private void dismissDialog() {
        try {
            if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
                activity.downloadDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
