package unnamed;

import android.os.Handler;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Sends the heart-rate settings to the band on the manager's work handler. Requests set pending
 * and post a {@link HeartSyncTask}; the first task to run takes the request, so requests that
 * come in before it runs are sent once.
 */
public final class HeartSyncRunner {
    public final BLEManager manager;
    public final Handler handler;
    public volatile boolean pending;

    public HeartSyncRunner(BLEManager manager) {
        this.manager = manager;
        this.handler = manager.workHandler;
    }
}
