package unnamed;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.ui.MainAppActivity;

/**
 * The answer to the BLUETOOTH_CONNECT request that MainAppActivity sends on resume (kind 0 when
 * granted, 1 when denied). Either way the request is no longer in flight, so isFabExpanded is
 * cleared and the general permission request may go on; once granted, the service is started
 * again so that it connects with the permission.
 */
public final class BluetoothPermissionTask implements Runnable {
    public final MainAppActivity activity;
    public final int kind;

    public BluetoothPermissionTask(MainAppActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainAppActivity activity = this.activity;
        activity.isFabExpanded = false;
        if (this.kind == 0) {
            BaseService.startServiceWithExtras(activity.getApplicationContext(), null);
        }
    }
}
