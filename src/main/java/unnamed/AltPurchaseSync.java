package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Billing stand-in: keeps the alt purchase state in step with the licence server. This build makes
 * no server call and holds no key, so nothing is sent and the licence stays unpaid.
 */
public final class AltPurchaseSync {
    /** Sends the purchase state to the server: nothing is sent in this build. */
    public final boolean upload(Context context, String productSku, int state, String orderId, String purchaseToken, String sku) {
        Log.i("AltPurchaseSync", "no licence server in this build: unpaid");
        return false;
    }
}
