package unnamed;

import com.mc.miband1.ui.ls.LSActivity;

/**
 * The store's answer to a purchase check started on the licence screen (kind 0 the PRO check, 1
 * the add-ons check, 2 the check that also sends a result). The first of this answer and the
 * 4-second fallback to arrive marks the check handled and shows the licence status, which only
 * LicenseChecker decides; the purchases themselves turn nothing on.
 */
public final class PurchasesQueryCallback extends ResultCallback3 {
    public final LSActivity activity;
    public final boolean[] handled;
    public final int kind;

    public PurchasesQueryCallback(LSActivity activity, boolean[] handled, int kind) {
        this.activity = activity;
        this.handled = handled;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        synchronized (handled) {
            if (handled[0]) {
                return;
            }
            handled[0] = true;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new PurchasesTimeoutRunnable(activity, new boolean[]{false}, kind));
    }
}
