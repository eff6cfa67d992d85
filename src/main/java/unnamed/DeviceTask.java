package unnamed;

import android.content.Intent;

/**
 * Runs one of the service actions that ServiceActionReceiver routes to the pool, chosen by kind;
 * the intent form carries the received intent.
 */
public final class DeviceTask implements Runnable {
    public final int kind;
    public final ServiceActionReceiver receiver;
    public final Intent intent;

    public DeviceTask(ServiceActionReceiver receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.intent = null;
    }

    public DeviceTask(ServiceActionReceiver receiver, Intent intent) {
        this.kind = -1;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // The actions of kinds 0-20 and of the intent form are not shown where the
                // receiver creates this task, so none is run here.
                return;
        }
    }
}
