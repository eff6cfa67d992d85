package unnamed;

import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.R;
import com.mc.miband1.ui.settings.LoyaltyCardsActivity;

/**
 * Tells the loyalty card screen how a card sync ended. Only the latest sync (the one whose number
 * is the activity's syncCounter) is reported; a failed one offers to sync again.
 */
public final class LoyaltyCardResultRunnable implements Runnable {
    public final LoyaltyCardResultCallback callback;
    public final int requestCode;
    public final boolean success;

    public LoyaltyCardResultRunnable(LoyaltyCardResultCallback callback, int requestCode, boolean success) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.success = success;
    }

    @Override
    public final void run() {
        LoyaltyCardsActivity activity = callback.activity;
        if (success || requestCode != activity.syncCounter) {
            return;
        }
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.sync_failed), Snackbar.LENGTH_LONG);
        snackbar.setAction(activity.getString(R.string.retry), new ClickListener(callback, 4));
        snackbar.show();
    }
}
