package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;

/** The licence screen's help button for recovering a licence: opens the help page. */
public final class HelpLicenseRecoverClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public HelpLicenseRecoverClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LicenseStatusActivity.showHelpPage(activity);
    }
}
