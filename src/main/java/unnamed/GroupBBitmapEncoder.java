package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a picture in the image format of the group B bands. That format is not in this build: encode
 * refuses, so SharedImageFile.saveBitmap saves nothing and reports failure.
 */
public final class GroupBBitmapEncoder {

    public final void encode(Bitmap bitmap, OutputStream out) throws IOException {
        throw new IOException("Band image format not in this build");
    }
}
