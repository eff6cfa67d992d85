package unnamed;

import android.view.View;

import com.google.android.ump.UserMessagingPlatform;
import com.mc.miband1.ui.PrivacyActivity;

/**
 * The privacy screen's buttons: kind 0 shows the ad consent form again, kind 1 writes a data removal
 * request to support, kind 2 opens the privacy policy online.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;
    public final int kind;

    public PrivacyClickListener(PrivacyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PrivacyActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormCallback(activity.consentManager, 0));
                break;
            case 1:
                CommonHelper.sendSupportEmail(activity, "Data removal request");
                break;
            default:
                activity.openBrowser();
                break;
        }
    }
}
