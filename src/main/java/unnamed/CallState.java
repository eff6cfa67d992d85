package unnamed;

import android.os.CancellationSignal;

/**
 * The state of one incoming call as CallManager sees it. A newer state retires this one: it is
 * marked inactive and its cancellation signal fires.
 */
public final class CallState {
    public final boolean ringing;
    public volatile boolean active = true;
    public final CancellationSignal cancellationSignal = new CancellationSignal();

    public CallState(boolean ringing) {
        this.ringing = ringing;
    }
}
