package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Billing stand-in: keeps the extra purchase state in step with the licence server. This build makes
 * no server call and holds no key, so nothing is sent and the licence stays unpaid.
 */
public final class ExtraPurchaseSync {
    /** Asks the server for the session of this purchase: nothing is asked in this build. */
    public final boolean refresh(Context context, boolean force, Boolean silent) {
        Log.i("ExtraPurchaseSync", "no licence server in this build: unpaid");
        return false;
    }

    /** Sends the purchase state to the server: nothing is sent in this build. */
    public final boolean upload(Context context, String productSku, int state, String orderId, String purchaseToken, String sku) {
        Log.i("ExtraPurchaseSync", "no licence server in this build: unpaid");
        return false;
    }
}
