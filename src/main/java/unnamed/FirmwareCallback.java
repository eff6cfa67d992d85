package unnamed;

import android.content.Context;

/** Told on the main thread when a picked file has been copied and imported; failed is false then. */
public interface FirmwareCallback {
    void onImportDone(Context context, boolean failed);
}
