package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the QR code button screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class QrCodeButtonHandler {
    public final Fragment fragment;

    public QrCodeButtonHandler(Fragment fragment) {
        this.fragment = fragment;
    }
}
