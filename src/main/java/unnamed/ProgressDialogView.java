/*
 * Shows and hides one indeterminate, non-cancellable wait dialog for a fragment, building it on
 * the first show and reusing it afterwards.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** A page's "please wait" dialog: show puts it up with a message, hide takes it down. */
public final class ProgressDialogView {
    private final Fragment fragment;
    private ProgressDialog dialog;

    public ProgressDialogView(Fragment fragment) {
        this.fragment = fragment;
    }

    public void show(String message) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so show does nothing then.
        if (context == null) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        // A repeated show only swaps the message of the dialog already up.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
