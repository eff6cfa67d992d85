package unnamed;

import android.graphics.Bitmap;

/** Gets the picture made for sharing, or null when there was nothing to show. */
public interface ImageCallback {
    void onResult(Bitmap bitmap);
}
