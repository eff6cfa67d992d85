package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the store for the details of productIds and hands them to listener. productType 1 asks for
 * one-time products, any other value for subscriptions. Does nothing while there is no billing
 * client.
 */
public final class ProductQueryTask implements Runnable {
    public final int productType;
    public final PurchaseUtils purchaseUtils;
    public final List<String> productIds;
    public final ProductDetailsResponseListener listener;

    public ProductQueryTask(int productType, PurchaseUtils purchaseUtils, List<String> productIds, ProductDetailsResponseListener listener) {
        this.productType = productType;
        this.purchaseUtils = purchaseUtils;
        this.productIds = productIds;
        this.listener = listener;
    }

    @Override
    public void run() {
        BillingClient client = purchaseUtils.billingClient;
        if (client == null || productIds.isEmpty()) {
            return;
        }
        String type = productType == 1 ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>(productIds.size());
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener);
    }
}
