/*
 * Runnable that applies one realtime step count from the band: it stores the count on the manager,
 * then sends it out through a local broadcast, plugin receivers, an assistant event and a change
 * notification.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityRealtimeStepsEvent;

/**
 * Hands a realtime steps count from the band to the manager and to everyone listening, as
 * BandDataHandler does for its realtime steps characteristic.
 */
public final class RealtimeStepsTask implements Runnable {
    public final BandSyncBase handler;
    public final int steps;

    public RealtimeStepsTask(BandSyncBase handler, int steps) {
        this.handler = handler;
        this.steps = steps;
    }

    @Override
    public void run() {
        BLEManager bleManager = handler.bleManager;
        Context context = bleManager.context;
        bleManager.currentSteps = steps;
        bleManager.updateSteps(steps, true);
        // The same intent, with the count under "value", goes both to the manager's broadcast and
        // to FireReceiver.dispatch, so both audiences read identical extras.
        Intent intent = CommonHelper.createInternalIntent("998806ff-c8ea-45cb-8e07-57f899f77cbe");
        intent.putExtra("value", steps);
        bleManager.broadcast(intent);
        FireReceiver.dispatch(context, intent, AppConstants.broadcastPermission.get());
        ActivityRealtimeStepsEvent.Companion.trigger(context, steps);
        // The change notification is sent last, after every listener has been given the new count.
        bleManager.notifyChange("44bab626-d864-4f39-982f-c458fcd3a854");
    }
}
