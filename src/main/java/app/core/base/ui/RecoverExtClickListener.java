/*
 * Hands each click of the third-party app recover button to the licence screen's static recovery
 * starter, which does the work; the listener only keeps the screen.
 */
package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;

/** The licence screen's third-party app recover button. */
public final class RecoverExtClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public RecoverExtClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LicenseStatusActivity.startExtLicenseRecovery(activity);
    }
}
