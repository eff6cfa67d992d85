package unnamed;

import android.graphics.Bitmap;

/**
 * The logo drawn in the centre of a QR code; a null bitmap draws none.
 */
public class QrCodeFormat {
    public Bitmap bitmap;
}
