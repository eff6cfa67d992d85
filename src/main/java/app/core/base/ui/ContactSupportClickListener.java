/*
 * Forwards each click of the licence screen's contact button to the shared support mail helper,
 * with the screen the listener was built for as the starting context.
 */
package app.core.base.ui;

import android.view.View;

import com.mc.miband1.ui.LicenseStatusActivity;

import unnamed.CommonHelper;

/** The licence screen's contact button: opens a mail to support. */
public final class ContactSupportClickListener implements View.OnClickListener {
    public final LicenseStatusActivity activity;

    public ContactSupportClickListener(LicenseStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommonHelper.sendSupportEmail(activity, "");
    }
}
