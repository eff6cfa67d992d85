package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;

/**
 * The licence screen's buy button for the PRO licence. No purchase can be made in this build, so
 * the button opens nothing.
 */
public final class BuyProClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public BuyProClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
