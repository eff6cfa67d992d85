/*
 * Handles a one-shot reply broadcast. It ignores intents that CommonHelper.isExternalIntent flags
 * and takes a Bundle from the intent. It hands that Bundle, with the stored ActionTask, to an
 * ActionTaskRunner on a new thread, then clears the shared Handler and unregisters the receiver in
 * slot 0 of the shared array.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public final class BundleBroadcastReceiver extends BroadcastReceiver {
    public final Handler handler;
    public final DataSyncReceiver.ActionTask callback;
    /**
     * Only slot 0 is read; that receiver is unregistered once a reply has been handled.
     */
    public final BroadcastReceiver[] receivers;

    public BundleBroadcastReceiver(DataSyncReceiver.ActionTask task, Handler handler, BroadcastReceiver[] broadcastReceivers) {
        super();
        this.callback = task;
        this.handler = handler;
        this.receivers = broadcastReceivers;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("");
        if (bundle == null) {
            // The key DataSyncReceiver.broadcastResult puts the reply under (ResponseReceiver reads it so).
            bundle = intent.getBundleExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        }
        // The bundle may still be null if neither key is present; it is passed on as is, and the
        // runner does its work off the receiver's thread.
        new Thread(new ActionTaskRunner(this.callback, bundle)).start();
        // A null token removes every pending callback and message on this Handler, so nothing
        // queued there runs after the reply.
        this.handler.removeCallbacksAndMessages(null);
        try {
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException, for example on a second broadcast; the exception is
            // swallowed.
            context.unregisterReceiver(this.receivers[0]);
        } catch (Exception ignored) {}
    }
}
