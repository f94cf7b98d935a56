package games.my.mrgs.billing;

/**
 * A product of the store, as loaded by requestProductsInfo.
 */
public interface MRGSBillingProduct {
    String getSku();

    String getType();
}
