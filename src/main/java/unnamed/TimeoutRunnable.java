package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/** Unregisters the reply receiver of a database query once no reply can be waited for any more. */
public final class TimeoutRunnable implements Runnable {
    public final Context context;
    public final BroadcastReceiver[] receiverRef;

    public TimeoutRunnable(Context context, BroadcastReceiver[] receiverRef) {
        this.context = context;
        this.receiverRef = receiverRef;
    }

    @Override
    public final void run() {
        try {
            // Throws when the reply already unregistered it; nothing is left to do then.
            context.unregisterReceiver(receiverRef[0]);
        } catch (Exception ignored) {
        }
    }
}
