package unnamed;

import android.app.ProgressDialog;

import com.mc.miband1.R;
import com.mc.miband1.ui.MainAppActivity;

/**
 * Verifies a purchase in the background while a progress dialog shows. The billing stand-in of
 * this build makes no server call: the purchase counts as not verified, the dialog is closed and
 * the user is told that no purchase was found.
 */
public final class VerificationRunnable implements Runnable {
    public final BillingManager billingManager;
    public final MainAppActivity activity;
    public final ProgressDialog progressDialog;

    public VerificationRunnable(BillingManager billingManager, MainAppActivity activity, ProgressDialog progressDialog) {
        this.billingManager = billingManager;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(() -> {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                DialogUtils.showMessage(activity, activity.getString(R.string.purchase_not_found));
            }
        });
    }
}
