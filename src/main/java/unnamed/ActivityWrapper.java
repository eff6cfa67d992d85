package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.ui.MainAppActivity;

/**
 * The continue button of the purchase dialog: it closes the dialog and starts the purchase of the
 * chosen licence (10057 PRO, 10174 add-ons, 10058 the workouts licence). When the account check
 * found no connection, only the retry notice is shown.
 */
public final class ActivityWrapper implements View.OnClickListener {

    public final Activity activity;
    public final CompoundButton radioExtLicense;
    public final CompoundButton radioAddonsLicense;
    public final AlertDialog dialog;
    public final boolean[] connectionSuccess;

    public ActivityWrapper(Activity activity, CompoundButton radioExtLicense, CompoundButton radioAddonsLicense, AlertDialog dialog, boolean[] connectionSuccess) {
        this.activity = activity;
        this.radioExtLicense = radioExtLicense;
        this.radioAddonsLicense = radioAddonsLicense;
        this.dialog = dialog;
        this.connectionSuccess = connectionSuccess;
    }

    @Override
    public final void onClick(View view) {
        int value = radioExtLicense.isChecked() ? 10058 : radioAddonsLicense.isChecked() ? 10174 : 10057;
        dialog.dismiss();
        if (!connectionSuccess[0]) {
            ((MainAppActivity) activity).showRetryOptions();
            return;
        }
        new DispatchRunnable5(value, 7, this).run();
    }
}
