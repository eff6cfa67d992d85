package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.externalSync.RunKeeperOauth;

/**
 * Clicks of the RunKeeper sign-in screen. Mode 0 (the manual login hint row) shows again the
 * hint the screen shows when it opens: sign in with e-mail only.
 */
public final class RunKeeperLoginHintListener implements View.OnClickListener {
    public final RunKeeperOauth activity;
    public final int mode;

    public RunKeeperLoginHintListener(RunKeeperOauth activity, int mode) {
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
