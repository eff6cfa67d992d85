/*
 * Hands each click of the PRO recover button to the licence screen's static recovery starter; the
 * listener itself keeps only the screen to pass along.
 */
package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;

/** The licence screen's PRO recover button. */
public final class RecoverProClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public RecoverProClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LicenseStatusActivity.startProLicenseRecovery(activity);
    }
}
