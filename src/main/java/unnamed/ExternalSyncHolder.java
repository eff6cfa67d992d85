package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.ls.LLoginActivity;

/**
 * Buttons of the login screen: 0 log in, 1 log out (the account fields are cleared and the
 * licence screen opens again), 2 help (a mail to support). The account server is not part of
 * this build and the licence stays locked, so a log in answers failed.
 */
public final class ExternalSyncHolder implements View.OnClickListener {
    public final LLoginActivity activity;
    public final int action;

    public ExternalSyncHolder(LLoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DialogUtils.showMessage(activity, activity.getString(R.string.failed));
                return;
            case 1:
                new ActionRunnable3(new LoginActivityCallback(activity), 9).run();
                return;
            default:
                new ActionRunnable3(new LoginActivityCallback(activity), 10).run();
        }
    }
}
