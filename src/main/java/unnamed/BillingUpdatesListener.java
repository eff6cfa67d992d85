package unnamed;

import java.util.ArrayList;

/** Told what the store's billing reports: the purchases found, a response code, a token. */
public interface BillingUpdatesListener {
    void onPurchasesUpdated(ArrayList purchases);

    void restartPurchaseQuery();

    /** A billing response code other than OK, from a purchase flow or the connection. */
    void onStatusChanged(int status);

    void onTokenReceived(String message);
}
