package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The ad consent of a screen: the consent information of the user messaging platform, and what
 * runs once consent is settled (the form was shown, was not needed, or could not be loaded).
 */
public final class AdManager {

    public final ConsentInformation consentInformation;
    public final Runnable onDone;

    public AdManager(Activity activity, Runnable onDone) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        this.onDone = onDone;
    }
}
