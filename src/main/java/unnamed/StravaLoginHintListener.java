package unnamed;

import android.view.View;

import com.mc.miband1.R;

/**
 * Clicks of the Strava sign-in screen (and, as RunKeeperLoginHintListener, of the RunKeeper one).
 * Mode 0 (the manual login hint row) shows again the hint the screen shows when it opens: sign in
 * with e-mail only.
 */
public class StravaLoginHintListener implements View.OnClickListener {
    public final BaseActivity2 activity;
    public final int mode;

    public StravaLoginHintListener(BaseActivity2 activity, int mode) {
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
