package unnamed;

import androidx.appcompat.app.AlertDialog;

/** A status shown as a dialog: show opens it, dismiss closes it if it is open. */
public final class DialogMessage extends DismissibleMessage {
    public final AlertDialog dialog;

    public DialogMessage(AlertDialog dialog) {
        super(null);
        this.dialog = dialog;
    }

    public final void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public final void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
