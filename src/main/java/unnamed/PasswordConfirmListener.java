package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Watches the band password dialog (mode 0): once it goes away, by OK or cancel, the open-dialog
 * slot is freed so the next request from the band can show a new one.
 */
public final class PasswordConfirmListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final int mode;

    public PasswordConfirmListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (BandPasswordDialog.dialog == dialog) {
            BandPasswordDialog.dialog = null;
        }
    }
}
