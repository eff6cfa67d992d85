/*
 * Relays lifecycle responses by ordinal to a StateSink: ordinal 1 sets busy, ordinal 4 clears it,
 * ordinal 5 finishes loading and unsubscribes, and every other ordinal is ignored.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class StateChangeListener implements Callback {
    public final StateOwner.StateSink callback;
    public final SessionController subscription;

    public StateChangeListener(StateOwner.StateSink sink, ChangeSource source, SessionController ctrl) {
        this.callback = sink;
        this.subscription = ctrl;
    }

    @Override
    public final void onEvent(LifecycleOwner request, Response result) {
        switch (result.ordinal()) {
            case 1:
                this.callback.setBusy(true);
                return;
            case 4:
                this.callback.setBusy(false);
                return;
            case 5:
                this.callback.finishLoading();
                // Detaching after finishLoading ensures that no later event reaches the sink once
                // loading is done.
                this.subscription.detach(this);
                return;
            default:
                return;
        }
    }
}
