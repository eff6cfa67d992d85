package unnamed;

import android.content.Context;

/**
 * Billing stand-in: tells whether a purchase state must be sent to the licence server again.
 * With no server in this build there is nothing to send, so the answer is always no.
 */
public final class FeatureGate {
    public final boolean hasStateChanged(Context context, int state, String orderId) {
        return false;
    }
}
