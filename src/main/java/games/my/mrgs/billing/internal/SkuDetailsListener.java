package games.my.mrgs.billing.internal;

import games.my.mrgs.billing.internal.mygames.BillingProduct;
import games.my.mrgs.billing.internal.mygames.BillingResult;

import java.util.List;

public interface SkuDetailsListener {
    /**
     * The shop's products and its page title; both null on an error.
     */
    void onSkuDetailsResponse(BillingResult result, String storeTitle, List<BillingProduct> products);
}
