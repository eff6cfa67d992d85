package unnamed;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds the owner of one deferred step, chosen by kind: the watch face gallery's list request
 * (kind 8), the QR code screen's scan result (kind 9), the barcode capture's resume step (kind 11)
 * and the parameters of the app's hidden texts (kind 23).
 */
public final class CipherHolder implements HttpFailureCallback {
    public final int kind;
    public final Object target;

    public CipherHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 23: the app's hidden texts stay as stored in this build, so the text is handed back unchanged. */
    public final String decrypt(String stored) {
        return stored;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        if (this.kind == 8) {
            // The gallery shows its failure toast on the UI thread.
            ((Activity) this.target).runOnUiThread(new WatchfaceGalleryRunnable(this, 0));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The layout of the gallery's list answer is not in this tree, so the answer is only
        // closed here.
        response.close();
    }
}
