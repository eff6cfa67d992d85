package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.CustomNotification;

/**
 * Sends a phone battery alert (kind 0 low, 1 high) to the band from the service's worker, the way
 * the pill reminder sends its band alert (the "app" broadcast); nothing is sent when the band was
 * not connected or band alerts are off (connected false).
 */
public final class BatteryAlertSender implements Runnable {
    public final boolean connected;
    public final BLEManager manager;
    public final CustomNotification alert;
    public final int kind;

    public BatteryAlertSender(boolean connected, BLEManager manager, CustomNotification alert, int kind) {
        this.connected = connected;
        this.manager = manager;
        this.alert = alert;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!this.connected || this.manager == null) {
            return;
        }
        Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        intent.putExtra("app", (Parcelable) this.alert);
        CommonHelper.sendInternalBroadcast(this.manager.context, intent);
    }
}
