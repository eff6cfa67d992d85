/*
 * Runnable that delivers one navigation event and its Bundle to the holder's listener, so the call
 * can be posted to another thread. eventType picks the listener method: 0 unminimized, 1 message
 * channel ready, 2 warmup completed.
 */
package unnamed;

import android.os.Bundle;

public final class CallbackDispatcher implements Runnable {
    public final Bundle extras;
    public final NavigationHolder callback;
    public final int eventType;

    public CallbackDispatcher(NavigationHolder navigationHolder, Bundle bundle, int eventType) {
        this.eventType = eventType;
        this.callback = navigationHolder;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        Bundle bundle = this.extras;
        NavigationHolder navigationHolder = this.callback;
        switch (eventType) {
            case 0:
                navigationHolder.listener.onUnminimized(bundle);
                return;
            case 1:
                navigationHolder.listener.onMessageChannelReady(bundle);
                return;
            case 2:
                navigationHolder.listener.onWarmupCompleted(bundle);
                return;
            // Any other eventType, including negative values, is reported as minimized.
            default:
                navigationHolder.listener.onMinimized(bundle);
                return;
        }
    }
}
