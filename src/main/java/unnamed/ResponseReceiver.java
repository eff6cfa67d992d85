package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;

/**
 * Receives the one reply to a request that was broadcast with its own reply action, then
 * unregisters itself. Two uses:
 * - a DataSyncDispatcher request: the timeout on mainHandler is cancelled and the callback gets
 *   the reply on the main thread (DispatchTask 25, which also ends the handler thread and starts
 *   the next queued request);
 * - a blocking query (DataSyncReceiver.queryAndWait): the reply bundle goes to result[0] and the
 *   waiting thread is released.
 */
public final class ResponseReceiver extends BroadcastReceiver {
    public final DataSyncDispatcher dispatcher;
    public final HandlerThread handlerThread;
    public final BroadcastCallback callback;
    public final Handler mainHandler;
    public final BroadcastReceiver[] receivers;

    public final String replyAction;
    public final Bundle[] result;
    public final Context context;
    public final CountDownLatch lock;

    public ResponseReceiver(DataSyncDispatcher dispatcher, HandlerThread handlerThread, BroadcastCallback callback, Handler mainHandler, BroadcastReceiver[] receivers) {
        this.dispatcher = dispatcher;
        this.handlerThread = handlerThread;
        this.callback = callback;
        this.mainHandler = mainHandler;
        this.receivers = receivers;
        this.replyAction = null;
        this.result = null;
        this.context = null;
        this.lock = null;
    }

    public ResponseReceiver(String replyAction, Bundle[] result, Context context, BroadcastReceiver[] receivers, CountDownLatch lock) {
        this.replyAction = replyAction;
        this.result = result;
        this.context = context;
        this.receivers = receivers;
        this.lock = lock;
        this.dispatcher = null;
        this.handlerThread = null;
        this.callback = null;
        this.mainHandler = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.dispatcher != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            try {
                this.dispatcher.context.getApplicationContext().unregisterReceiver(this.receivers[0]);
            } catch (Exception ignored) {
            }
            this.mainHandler.post(new DispatchTask((Object) this, (Object) this.callback, (Object) intent, (Object) this.handlerThread, 25));
            return;
        }
        if (CommonHelper.isExternalIntent(intent) || !this.replyAction.equals(intent.getAction())) {
            return;
        }
        // DataSyncReceiver.broadcastResult puts the result bundle under this key.
        this.result[0] = intent.getBundleExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        try {
            this.context.unregisterReceiver(this.receivers[0]);
        } catch (Exception ignored) {
        }
        this.lock.countDown();
    }
}
