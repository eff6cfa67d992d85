package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;

/**
 * The licence screen's buy button for the third-party app licence. No purchase can be made in this build, so
 * the button opens nothing.
 */
public final class BuyExtClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public BuyExtClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
