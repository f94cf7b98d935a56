/*
 * Records two flags that loadProducts and buyProduct set and that are never reset, and reports
 * them as one line for the integration check.
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.internal.integration.DiagnosticInfo;

/**
 * What the billing was asked to do, for the integration check.
 */
public final class BillingDiagnostic extends DiagnosticInfo {
    private boolean isProductsLoaded = false;
    private boolean isProductBought = false;

    private BillingDiagnostic() {}

    public void loadProducts() {
        isProductsLoaded = true;
    }

    public void buyProduct() {
        isProductBought = true;
    }

    @Override
    public String getIntegrationResult() {
        // For example, after loadProducts only it gives "billing: products requested true,
        // purchase started false".
        return "billing: products requested " + isProductsLoaded + ", purchase started " + isProductBought;
    }
}
