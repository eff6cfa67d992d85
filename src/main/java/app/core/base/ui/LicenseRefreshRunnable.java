package app.core.base.ui;

import com.mc.miband1.ui.LicenseStatusActivity;

import unnamed.LicenseChecker;

/**
 * Runs on a background thread: verifies the licence again, then shows the licence state on the
 * screen if it is still open. Without a verifiable licence the state stays unlicensed.
 */
public final class LicenseRefreshRunnable implements Runnable {
    public final LicenseStatusActivity activity;

    public LicenseRefreshRunnable(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new LicenseChecker().verify(activity, true, true, false);
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> LicenseStatusActivity.refreshLicenseViews(activity));
    }
}
