package games.my.mrgs.billing.internal;

import games.my.mrgs.billing.internal.mygames.BillingResult;
import games.my.mrgs.billing.internal.mygames.MyGamesPurchase;

import java.util.List;

public interface PurchaseListener {
    /**
     * The outcome of the purchase screen; purchases is null when it reported none.
     */
    void onPurchasesUpdated(BillingResult result, List<MyGamesPurchase> purchases);
}
