package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home page's receivers. Kind 0 gets the system's Bluetooth state changes and updates the
 * connection problem card; kind 1 gets the app's data and status broadcasts and updates the
 * page's information (at most once every six seconds, see throttledUpdate).
 */
public final class HomeReceiver extends BroadcastReceiver {
    public final HomeFragment fragment;
    public final int kind;

    public HomeReceiver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getContext() == null || !fragment.isAdded()) {
            return;
        }
        if (kind == 0) {
            fragment.updateConnectionProblem();
            return;
        }
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        fragment.throttledUpdate(fragment.getView());
    }
}
