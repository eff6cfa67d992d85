package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.ui.MainAppActivity;

/**
 * The recover button of a licence in the purchase dialog (0 the PRO licence, 1 the add-ons): it
 * closes the dialog and validates the stored licence again.
 */
public final class RecoverClickListener implements View.OnClickListener {

    public final MainAppActivity activity;
    public final AlertDialog dialog;
    public final int kind;

    public RecoverClickListener(MainAppActivity activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.runLicenseValidation();
    }
}
