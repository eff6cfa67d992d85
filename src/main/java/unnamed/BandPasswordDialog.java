package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog that asks for the password code the band shows while pairing. Only one is open at a
 * time; it is closed when the band reports that the code was accepted.
 */
public final class BandPasswordDialog {
    /** The password dialog on screen, or null. */
    public static AlertDialog dialog;

    private BandPasswordDialog() {
    }

    /** Closes the open password dialog, if any, on the activity's UI thread. */
    public static void close(Activity activity) {
        final AlertDialog current = dialog;
        if (current == null) {
            return;
        }
        dialog = null;
        activity.runOnUiThread(() -> {
            if (current.isShowing()) {
                current.dismiss();
            }
        });
    }
}
