package unnamed;

import com.mc.miband1.R;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.ls.SupporterProjectsActivity;

/**
 * Answer of the support dialog opened for a supporter project: -2 (ignore) and -1 (nothing
 * chosen) do nothing; 0 (ads) and 2, 5, 10 (amounts) go to the purchase path, which in this
 * build answers unpaid, so the start of the purchase is reported as failed.
 */
public final class SupporterDialogCallback extends ResultCallback3 {
    public final PrefKeys prefKeys;
    public final SupporterProjectsActivity activity;
    public final MainAppActivity mainActivity;
    public final int action;

    public SupporterDialogCallback(PrefKeys prefKeys, SupporterProjectsActivity activity, MainAppActivity mainActivity, int action) {
        this.prefKeys = prefKeys;
        this.activity = activity;
        this.mainActivity = mainActivity;
        this.action = action;
    }

    @Override
    public final void onResult(Object result) {
        int mode = result == null ? -1 : (Integer) result;
        if (mode < 0) {
            return;
        }
        DialogUtils.showMessage(activity, activity.getString(R.string.in_app_purchase_start_failed) + " (" + action + ")");
    }
}
