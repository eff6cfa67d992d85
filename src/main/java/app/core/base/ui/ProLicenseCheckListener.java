package app.core.base.ui;

import com.mc.miband1.ui.LicenseStatusActivity;

import unnamed.ResultCallback3;

/**
 * The main screen's answer to a PRO licence check started on the licence screen. The first of this
 * answer and the 4-second timeout to arrive marks the check done and shows the licence state
 * again, which only the licence checkers decide; the answer itself turns nothing on.
 */
public final class ProLicenseCheckListener extends ResultCallback3 {
    public final LicenseStatusActivity activity;
    public final boolean[] checkDone;

    public ProLicenseCheckListener(LicenseStatusActivity activity, boolean[] checkDone) {
        this.activity = activity;
        this.checkDone = checkDone;
    }

    @Override
    public final void onResult(Object result) {
        synchronized (checkDone) {
            if (checkDone[0]) {
                return;
            }
            checkDone[0] = true;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> LicenseStatusActivity.refreshLicenseViews(activity));
    }
}
