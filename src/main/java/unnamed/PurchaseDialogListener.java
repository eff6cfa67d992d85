package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.MainAppActivity;

/**
 * OK of the notice shown when the add-ons licence cannot be bought yet (the licence it builds on
 * is missing): the purchase options open again, so that licence can be chosen.
 */
public final class PurchaseDialogListener implements DialogInterface.OnClickListener {
    public final DispatchRunnable5 runnable;
    public final int kind;

    public PurchaseDialogListener(DispatchRunnable5 runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainAppActivity activity = (MainAppActivity) ((ActivityWrapper) this.runnable.target).activity;
        if (!activity.isFinishing()) {
            activity.showDefaultOptions();
        }
    }
}
