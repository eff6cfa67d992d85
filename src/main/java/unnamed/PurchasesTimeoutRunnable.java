package unnamed;

import com.mc.miband1.ui.ls.LSActivity;

/**
 * Runs on the main thread when a licence-screen purchase check has had no answer in time (and for
 * the answer itself): unless the check was already handled, marks it handled and shows the
 * licence status again.
 */
public final class PurchasesTimeoutRunnable implements Runnable {
    public final LSActivity activity;
    public final boolean[] handled;
    public final int kind;

    public PurchasesTimeoutRunnable(LSActivity activity, boolean[] handled, int kind) {
        this.activity = activity;
        this.handled = handled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        synchronized (handled) {
            if (handled[0]) {
                return;
            }
            handled[0] = true;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.showLicenseScreen();
    }
}
