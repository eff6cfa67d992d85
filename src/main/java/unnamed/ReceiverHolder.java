package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * The receiver of a dispatched intent's reply: on the reply it drops the pending timeout,
 * unregisters itself (it is held in holder[0]) and hands the reply to the callback.
 */
public final class ReceiverHolder extends BroadcastReceiver {
    public final IntentCallback callback;
    public final Handler handler;
    public final BroadcastReceiver[] holder;
    public final int kind;

    public ReceiverHolder(IntentCallback callback, Handler handler, BroadcastReceiver[] holder, int kind) {
        this.callback = callback;
        this.handler = handler;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.removeCallbacksAndMessages(null);
        try {
            context.getApplicationContext().unregisterReceiver(holder[0]);
        } catch (Exception e) {
            // already unregistered
        }
        callback.onResult(intent, Boolean.TRUE);
    }
}
