package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/**
 * A file handed to the uploader. Mode 1: a watch face file given by address (installFromURI) is
 * imported as if picked. Mode 0: a picture (cropped) is put into the watch face; that needs the
 * screen's picture format (CryptoUtils), which this build does not know, so the user is told.
 */
public final class InstallRunnable implements Runnable {
    public final AmazfitWatchfaceUploadActivity activity;
    public final Uri uri;
    public final int mode;

    public InstallRunnable(AmazfitWatchfaceUploadActivity activity, Uri uri, int mode) {
        this.activity = activity;
        this.uri = uri;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 1) {
            this.activity.importWatchfaceUri(this.uri);
            return;
        }
        if (!CryptoUtils.isCustomizeSupported(UserPreferences.getInstance(this.activity.getApplicationContext()))) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.band_feature_not_supported), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
