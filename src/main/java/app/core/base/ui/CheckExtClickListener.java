package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;

/** The licence screen's third-party app check button: checks that licence again. */
public final class CheckExtClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public CheckExtClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LicenseStatusActivity.startExtLicenseCheck(activity);
    }
}
