/*
 * Receives broadcasts for a notification fragment, behaving according to mode. Mode 0 forwards any
 * of three recognised actions to the fragment's handleAction. Any other mode waits for one action,
 * then records it, releases the fragment's latch and unregisters the fragment's receiver. Intents
 * that CommonHelper flags as external are ignored in both modes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

public final class ServiceBroadcastReceiver extends BroadcastReceiver {

    public final NotificationFragment owner;
    public final int mode;

    public ServiceBroadcastReceiver(NotificationFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override 
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                if (CommonHelper.isExternalIntent(intent)) return;

                String action = intent.getAction();
                if (action == null) return;

                if (action.equals("10007")
                        || action.equals("48d27c2f-e3df-4f54-9386-1cef69bb0d9f")
                        || action.equals("282c7d6c-bde4-4811-b849-81f41c14cff2")) {
                    owner.handleAction(action);
                }
                return;
            default:
                if (CommonHelper.isExternalIntent(intent)) return;

                if (intent.getAction().equals("54bfa0e7-a4da-43b8-941e-ab86f27b6c84")) {
                    // The flag is set before the count-down, so a thread released from await on
                    // this latch sees it as true.
                    owner.actionReceived = true;
                    CountDownLatch latch = owner.latch;
                    if (latch != null) {
                        latch.countDown();
                    }

                    // Unregistering can throw when the receiver is not registered; that is
                    // swallowed so the latch release above still stands.
                    try {
                        owner.getContext().unregisterReceiver(owner.receiver);
                    } catch (Exception e) {
                        // Failures to unregister are ignored
                    }
                }
                return;
        }
    }
}
