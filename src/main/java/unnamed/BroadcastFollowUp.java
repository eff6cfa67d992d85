package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;

/**
 * What follows a system broadcast the service's receiver handled (the task's owner is that
 * receiver): kind 0, after Bluetooth discovery finished, releases the band manager's wait for
 * the device; kind 1, after a time or time zone change, sets the band clock to the phone's time.
 */
public final class BroadcastFollowUp implements Runnable {
    public final DispatchTask task;
    public final int kind;

    public BroadcastFollowUp(DispatchTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseService service = ((ServiceActionReceiver) task.owner).service;
        BLEManager manager = service.bleManager;
        if (manager == null) {
            return;
        }
        switch (kind) {
            case 0:
                try {
                    if (manager.pendingLatch != null && manager.pendingLatch.getCount() > 0L) {
                        manager.pendingLatch.countDown();
                    }
                } catch (Exception e) {
                    // ignored
                }
                return;
            case 1:
                if (manager.timeChanged) {
                    manager.timeChanged = false;
                    if (manager.connected && manager.protocol != null) {
                        manager.protocol.setTimeNow();
                    }
                }
                return;
            default:
                return;
        }
    }
}
