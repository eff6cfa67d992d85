/*
 * Decides whether a result reports an addition, then posts a LoyaltyCardResultRunnable carrying
 * that flag and the stored request code to the activity's UI.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.ui.settings.LoyaltyCardsActivity;

public final class LoyaltyCardResultCallback extends BroadcastCallback {

    public final int requestCode;
    public final LoyaltyCardsActivity activity;

    public LoyaltyCardResultCallback(LoyaltyCardsActivity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object data, Object success) {
        Intent intent = (Intent) data;
        // success is unboxed, so null throws; addition is true only when success is true, intent
        // is non-null and the intent's boolean extra is set, defaulting to false.
        boolean addition = ((Boolean) success && intent != null) && intent.getBooleanExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", false);
        LoyaltyCardResultRunnable runnable = new LoyaltyCardResultRunnable(this, requestCode, addition);
        UiUtils.runOnActivityUiSafe(activity, runnable);
    }
}
