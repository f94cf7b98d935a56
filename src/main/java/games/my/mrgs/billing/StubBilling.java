/*
 * Implements every MRGSBilling method as a no-op. Actions only write a debug line through
 * notInitialized. Queries give empty or negative answers: no products, a null product, and "not
 * available". The delegate passed to setDelegate is not stored, so this billing never calls a
 * delegate.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing in force before a real one is set: it has no products, sells nothing and is never
 * available.
 */
final class StubBilling extends MRGSBilling {

    /**
     * Shared by every action method; the message names the caller, e.g. "StubBilling#buyItem:
     * billing is not initialized yet" for all three buyItem overloads.
     */
    private static void notInitialized(String method) {
        MRGSLog.d("StubBilling#" + method + ": billing is not initialized yet");
    }

    @Override
    public void autoRestoreTransactions(boolean autoRestore) {
        notInitialized("autoRestoreTransactions");
    }

    @Override
    public void buyItem(String sku) {
        notInitialized("buyItem");
    }

    @Override
    public void buyItem(String sku, @Nullable String developerPayload) {
        notInitialized("buyItem");
    }

    @Override
    public void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        notInitialized("buyItem");
    }

    @Override
    public String getBillingName() {
        return "stub";
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        // A new mutable list on each call, so a caller may change it without affecting later
        // calls.
        return new ArrayList<>();
    }

    @Nullable
    @Override
    public MRGSBillingProduct getProductInfo(String identifier) {
        // Null for every identifier, including ones that were requested, because nothing is ever
        // loaded.
        return null;
    }

    @Override
    public boolean isBillingAvailable(Context context) {
        return false;
    }

    @Override
    public void isBillingAvailable(Context context, @Nullable MRGSBillingAvailableCallback callback) {
        // The only callback this stub invokes; it answers false at once on the calling thread, and
        // a null callback is simply skipped.
        if (callback != null) {
            callback.onAvailable(false);
        }
    }

    @Override
    public void openSubscriptionManager(Activity activity) {
        notInitialized("openSubscriptionManager");
    }

    @Override
    public void redeemPromoCode(String promoCode) {
        notInitialized("redeemPromoCode");
    }

    @Override
    public void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest productsRequest) {
        notInitialized("requestProductsInfo");
    }

    @Override
    public void restoreTransaction() {
        notInitialized("restoreTransaction");
    }

    @Override
    public void setDelegate(MRGSBillingDelegate delegate) {
        // The delegate is not kept; only a log line records the call.
        notInitialized("setDelegate");
    }
}
