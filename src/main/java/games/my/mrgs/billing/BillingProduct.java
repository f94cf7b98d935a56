package games.my.mrgs.billing;

/**
 * A product known by its SKU, with the type the game asked for.
 */
public class BillingProduct implements MRGSBillingProduct {
    private final String sku;
    String type;

    BillingProduct(String sku) {
        this.sku = sku;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BillingProduct{sku=" + sku + ", type=" + type + "}";
    }
}
