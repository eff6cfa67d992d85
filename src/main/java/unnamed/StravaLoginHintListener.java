package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.externalSync.StravaOauthActivity;

/**
 * Clicks of the Strava sign-in screen. Mode 0 (the manual login hint row) shows again the hint
 * the screen shows when it opens: sign in with e-mail only.
 */
public final class StravaLoginHintListener implements View.OnClickListener {
    public final StravaOauthActivity activity;
    public final int mode;

    public StravaLoginHintListener(StravaOauthActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            DialogUtils.showMessage(activity, activity.getString(R.string.login_email_only_hint));
        }
    }
}
