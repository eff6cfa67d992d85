package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;

/** The licence screen's PRO check button: checks the PRO licence again. */
public final class CheckProClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public CheckProClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LicenseStatusActivity.startProLicenseCheck(activity);
    }
}
