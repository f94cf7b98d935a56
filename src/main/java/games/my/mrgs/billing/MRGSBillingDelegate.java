package games.my.mrgs.billing;

/**
 * The game's receiver of billing answers; each call comes on the main thread.
 */
public interface MRGSBillingDelegate {
    void onReceiveProductsResponse(MRGSBillingEntities.MRGSBankProductsResponse response);

    void onReceiveProductsError(MRGSBillingEntities.MRGSBankProductsResponse response);

    void onReceiveSuccessfulPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceivePendingPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceiveFailedPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceiveCancelledPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result);
}
