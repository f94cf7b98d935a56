/*
 * Declares the full surface a store billing must offer the game, as abstract methods only, so a
 * billing can be swapped behind one type. The game picks a billing, sets its delegate, loads
 * products with requestProductsInfo and then buys by SKU or by a full purchase request.
 * Availability can be asked either synchronously or through MRGSBillingAvailableCallback.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A store billing as the game uses it: products are loaded first, then bought; answers go to the
 * delegate.
 */
public abstract class MRGSBilling {

    public interface MRGSBillingAvailableCallback {
        void onAvailable(boolean available);
    }

    public abstract void autoRestoreTransactions(boolean autoRestore);

    public abstract void buyItem(String sku);

    public abstract void buyItem(String sku, @Nullable String developerPayload);

    public abstract void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request);

    public abstract String getBillingName();

    public abstract List<MRGSBillingProduct> getLoadedProducts();

    @Nullable
    public abstract MRGSBillingProduct getProductInfo(String identifier);

    public abstract boolean isBillingAvailable(Context context);

    /**
     * The asynchronous form of the availability check; the callback may be null, and StubBilling
     * then reports nothing at all.
     */
    public abstract void isBillingAvailable(Context context, @Nullable MRGSBillingAvailableCallback callback);

    public abstract void openSubscriptionManager(Activity activity);

    public abstract void redeemPromoCode(String promoCode);

    public abstract void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest productsRequest);

    public abstract void restoreTransaction();

    public abstract void setDelegate(MRGSBillingDelegate delegate);
}
