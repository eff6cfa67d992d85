package unnamed;

import android.content.Intent;
import com.mc.miband1.bluetooth.BLEManager;

/**
 * Posted a minute after a reconnect started a sync: if the band is still on the same connection,
 * the connection step is reported done and the manager is no longer busy.
 */
public final class DelayedSyncTask implements Runnable {
    public final BandWorkoutControl control;
    public final long connectionId;
    public final Intent doneIntent;
    public final int kind;

    public DelayedSyncTask(BandWorkoutControl control, long connectionId, Intent doneIntent, int kind) {
        this.control = control;
        this.connectionId = connectionId;
        this.doneIntent = doneIntent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BLEManager manager = control.bleManager;
        if (!manager.isConnected(connectionId)) {
            return;
        }
        CommonHelper.sendInternalBroadcast(manager.context, doneIntent);
        manager.setFirmwareBusy(false);
    }
}
