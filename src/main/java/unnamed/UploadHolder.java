package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.io.File;

/**
 * Receives a result of the watch face uploader's background work and hands it to the screen on the
 * main thread; kind picks what the result is for: 0 a fetched file to import, 1 the watch face's
 * info (JSON) to show, 2 a fetched file to share.
 */
public final class UploadHolder extends ResultCallback3 {
    public final AmazfitWatchfaceUploadActivity activity;
    public final int kind;

    public UploadHolder(AmazfitWatchfaceUploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
    }

    private void deliver(Object result) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                if (result instanceof File) {
                    activity.importWatchfaceUri(Uri.fromFile((File) result));
                }
                return;
            case 1:
                new TaskRunnable2(14, this, result).run();
                return;
            case 2: {
                if (!(result instanceof File)) {
                    return;
                }
                // The same share as the screen's own, for the fetched file.
                Uri uri = GenericFileProvider.getUriForFile(activity, (File) result);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/bin");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setClipData(ClipData.newRawUri("watchface.bin", uri));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.main_tab_watchfaces) + " - " + activity.getString(R.string.app_name_short));
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_watchface)));
                return;
            }
            default:
                return;
        }
    }
}
