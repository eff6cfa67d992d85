package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The sleep page's refresh receiver: when new sleep data was stored (uiSleepRefresh, or the
 * page's own refresh action) the page loads its sleep data again and redraws.
 */
public final class SleepBroadcastReceiver extends BroadcastReceiver {
    public final SleepFragment fragment;

    /** kind: 0, the refresh receiver (the page's only receiver of this class). */
    public SleepBroadcastReceiver(SleepFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        String action = intent.getAction();
        if (("com.mc.miband.uiSleepRefresh".equals(action) || "05cdc106-cdab-48ba-874f-de1739462bbf".equals(action))
                && fragment.getContext() != null) {
            fragment.refreshSleepData(true);
        }
    }
}
