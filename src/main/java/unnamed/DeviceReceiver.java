package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The device page's receivers: kind 0 gets the app's band state broadcasts, kind 1 the system's
 * Bluetooth state changes. Both bring the page's connection chip up to date.
 */
public final class DeviceReceiver extends BroadcastReceiver {
    public final DeviceOverviewFragment fragment;
    public final int kind;

    public DeviceReceiver(DeviceOverviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The app's own broadcasts are exported; ones from other apps are ignored.
        if (kind == 0 && CommonHelper.isExternalIntent(intent)) {
            return;
        }
        fragment.updateConnectionChip();
    }
}
