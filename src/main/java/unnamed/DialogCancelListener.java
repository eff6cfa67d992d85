/*
 * Forwards a dialog cancel event to the owning DialogFragment's onCancel. It passes the fragment's
 * own current dialog rather than the one reported, and does nothing when the fragment has no
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final androidx.fragment.app.DialogFragment fragment;

    public DialogCancelListener(androidx.fragment.app.DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        androidx.fragment.app.DialogFragment fragment2 = this.fragment;
        if (fragment2.getDialog() != null) {
            fragment2.onCancel(fragment2.getDialog());
        }
    }
}
