package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

/**
 * Ends a database query whose reply did not come in time: the reply receiver is unregistered, the
 * other pending timeouts are dropped and the task gets a null result on a new thread.
 */
public final class DelayedCallback implements Runnable {
    public final Handler handler;
    public final Context context;
    public final BroadcastReceiver[] receiverRef;
    public final DataSyncReceiver.ActionTask task;

    public DelayedCallback(Handler handler, Context context, BroadcastReceiver[] receiverRef, DataSyncReceiver.ActionTask task) {
        this.handler = handler;
        this.context = context;
        this.receiverRef = receiverRef;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            context.unregisterReceiver(receiverRef[0]);
        } catch (Exception ignored) {
        }
        handler.removeCallbacksAndMessages(null);
        new Thread(new ActionTaskRunner(task, null)).start();
    }
}
