package lib.app.main.ui.sync;

import android.content.Intent;
import android.net.Uri;

import com.mc.miband1.ui.externalSync.StravaOauth;

import unnamed.AppConstants;
import unnamed.CommonHelper;

/** Opens the help page on signing in to Strava by hand, in the system language (as the settings screen does). */
public final class OpenTutorialListener implements Runnable {

    public final StravaOauth activity;

    public OpenTutorialListener(StravaOauth activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = AppConstants.getSdkBaseString() + "help/strava_manual_login.php?lang=" + CommonHelper.getSystemLanguage();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
