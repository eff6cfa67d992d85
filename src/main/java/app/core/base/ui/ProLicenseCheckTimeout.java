package app.core.base.ui;

import com.mc.miband1.ui.LicenseStatusActivity;

/**
 * Runs on the main thread when a PRO licence check has had no answer in time: unless the check
 * is already done, marks it done and shows the licence state again.
 */
public final class ProLicenseCheckTimeout implements Runnable {
    public final LicenseStatusActivity activity;
    public final boolean[] checkDone;

    public ProLicenseCheckTimeout(LicenseStatusActivity activity, boolean[] checkDone) {
        this.activity = activity;
        this.checkDone = checkDone;
    }

    @Override
    public final void run() {
        synchronized (checkDone) {
            if (checkDone[0]) {
                return;
            }
            checkDone[0] = true;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        LicenseStatusActivity.refreshLicenseViews(activity);
    }
}
