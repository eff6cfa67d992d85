package unnamed;

import android.content.DialogInterface;

/**
 * The cancel button of a dialog; the kind tells which dialog it belongs to. Kind 8 (the device
 * search's location prompt) closes the dialog; no other kind is created.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 8:
                dialog.dismiss();
                return;
            default:
                // No other kind is created.
                return;
        }
    }
}
