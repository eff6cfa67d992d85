package unnamed;

import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.ui.help.HelpPairingActivity;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;

/**
 * A choice of the drawer's "report app issue" entry. Kind 0 opens the help center, where issues
 * are reported; kind 1 opens the pairing help; kind 2 pairs the band again.
 */
public final class ReportRunnable implements Runnable {
    public final NavigationItemAction action;
    public final int kind;

    public ReportRunnable(NavigationItemAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainAppActivity activity = action.activity;
        switch (kind) {
            case 0:
                HelpCenterActivity.open(activity);
                return;
            case 1:
                activity.startActivity(new Intent(activity, HelpPairingActivity.class));
                return;
            default:
                // The same pairing request the main screen sends.
                activity.onResult(0, activity.getString(R.string.drawer_pair_miband));
                CommonHelper.sendAction(activity.getApplicationContext(), "1872046a-f570-474d-bc92-7eb92a692330");
                return;
        }
    }
}
