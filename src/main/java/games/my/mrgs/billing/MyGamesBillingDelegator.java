/*
 * Forwards the my-games billing API to a swappable backing object, which starts as a StubBilling
 * and is replaced through setBilling. Most methods pass their arguments straight through, so the
 * caller gets whatever the current backing object does. The two region queries and the
 * browser-mode switch exist only on MyGamesBillingImpl, so they check the backing object's runtime
 * type first. On any other backend, region queries answer their callback at once with an error,
 * and the browser-mode flag is dropped.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

/**
 * This class delegates all API calls to choose provider of billing functionality.
 * The class by default contains stub billing provider to provide empty implementation of API.
 * When provider is set via setBilling, set of API calls delegated to it.
 */
final class MyGamesBillingDelegator extends MRGSMyGamesBilling {

    /**
     * Target of the forwarded calls, replaced wholesale by setBilling; settings forwarded earlier,
     * such as the delegate, went to the previous object and are not carried over to the new one.
     */
    @NonNull
    private MRGSBilling billing = new StubBilling();

    public void setBilling(MRGSMyGamesBilling billing) {
        this.billing = billing;
    }

    @Override
    public void autoRestoreTransactions(boolean autoRestore) {
        billing.autoRestoreTransactions(autoRestore);
    }

    @Override
    public void buyItem(String sku) {
        billing.buyItem(sku);
    }

    @Override
    public String getBillingName() {
        return billing.getBillingName();
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        return billing.getLoadedProducts();
    }

    @Nullable
    @Override
    public MRGSBillingProduct getProductInfo(String identifier) {
        return billing.getProductInfo(identifier);
    }

    @Override
    public void isAvailableInCurrentRegion(@NonNull BiConsumer<Boolean, MRGSError> callback) {
        // Region checks need MyGamesBillingImpl; until one is installed the callback gets a null
        // value and the not-initialized error, synchronously on the caller's thread.
        if (billing instanceof MyGamesBillingImpl) {
            ((MyGamesBillingImpl) billing).isAvailableInCurrentRegion(callback);
        } else {
            callback.accept(null, MRGSBillingError.MRGSBillingError(0, "MRGSMyGamesBilling wasn't initialized yet"));
        }
    }

    @Override
    public boolean isBillingAvailable(Context context) {
        return billing.isBillingAvailable(context);
    }

    @Override
    public void openSubscriptionManager(Activity activity) {
        billing.openSubscriptionManager(activity);
    }

    @Override
    public void redeemPromoCode(String promoCode) {
        billing.redeemPromoCode(promoCode);
    }

    @Override
    public void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest productsRequest) {
        billing.requestProductsInfo(productsRequest);
    }

    @Override
    public void requestRegionAvailability(@NonNull BiConsumer<MRGSMyGamesBillingRequestRegionResult, MRGSError> callback) {
        // Same runtime-type gate as isAvailableInCurrentRegion; before an implementation is set
        // the callback receives a null result with the not-initialized error.
        if (billing instanceof MyGamesBillingImpl) {
            ((MyGamesBillingImpl) billing).requestRegionAvailability(callback);
        } else {
            callback.accept(null, MRGSBillingError.MRGSBillingError(0, "MRGSMyGamesBilling wasn't initialized yet"));
        }
    }

    @Override
    public void restoreTransaction() {
        billing.restoreTransaction();
    }

    @Override
    public void setBrowserModeEnabled(boolean browserModeEnabled) {
        // Other backends have no browser mode, so the flag is ignored rather than stored for a
        // backend installed later.
        if (billing instanceof MyGamesBillingImpl) {
            ((MyGamesBillingImpl) billing).setBrowserModeEnabled(browserModeEnabled);
        }
    }

    @Override
    public void setDelegate(MRGSBillingDelegate newDelegate) {
        billing.setDelegate(newDelegate);
    }

    @Override
    public void buyItem(String sku, @Nullable String developerPayload) {
        billing.buyItem(sku, developerPayload);
    }

    @Override
    public void isBillingAvailable(Context context, @Nullable MRGSBilling.MRGSBillingAvailableCallback callback) {
        billing.isBillingAvailable(context, callback);
    }

    @Override
    public void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        billing.buyItem(request);
    }

    @Override
    public void requestRegionAvailability(
            @NonNull MRGSMyGamesBillingRequestRegionParams clientParams,
            @NonNull BiConsumer<MRGSMyGamesBillingRequestRegionResult, MRGSError> callback
    ) {
        // Same gate as the one-argument overload; clientParams are only passed on when the
        // implementation is installed.
        if (billing instanceof MyGamesBillingImpl) {
            ((MyGamesBillingImpl) billing).requestRegionAvailability(clientParams, callback);
        } else {
            callback.accept(null, MRGSBillingError.MRGSBillingError(0, "MRGSMyGamesBilling wasn't initialized yet"));
        }
    }
}
