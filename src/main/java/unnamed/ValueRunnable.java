package unnamed;

import com.android.billingclient.api.BillingClient;
import com.mc.miband1.R;

/**
 * Runs on the UI thread with a value for a listener. Kind 8: a billing response code other than
 * OK; a cancel by the user shows nothing, any other code tells that the purchase did not start.
 */
public final class ValueRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public ValueRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            PurchaseUpdateListener listener = (PurchaseUpdateListener) target;
            if (value == BillingClient.BillingResponseCode.USER_CANCELED
                    || listener.activity.isFinishing() || listener.activity.isDestroyed()) {
                return;
            }
            DialogUtils.showMessage(listener.activity,
                    listener.activity.getString(R.string.in_app_purchase_start_failed_title),
                    listener.activity.getString(R.string.in_app_purchase_start_failed) + " (" + value + ")", null);
        }
    }
}
