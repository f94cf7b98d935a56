/*
 * Outcome of one purchase: SKU, product, developer payload, and either a transaction or an error.
 * The two package constructors share the private one; the first leaves error null and the second
 * leaves transaction null.
 */
package games.my.mrgs.billing;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;

/**
 * The outcome of a purchase: a transaction when it went through, else the error.
 */
final class BankPurchaseResult implements MRGSBillingEntities.MRGSBankPurchaseResult {
    private final String productIdentifier;
    private final MRGSBillingProduct product;
    private final BankTransaction transaction;
    private final MRGSError error;
    private final String developerPayload;

    BankPurchaseResult(String productIdentifier, MRGSBillingProduct product, BankTransaction transaction, String developerPayload) {
        // A bare null as third argument matches both constructors and does not compile; cast it to
        // pick one.
        this(productIdentifier, product, transaction, null, developerPayload);
    }

    BankPurchaseResult(String productIdentifier, MRGSBillingProduct product, MRGSError error, String developerPayload) {
        this(productIdentifier, product, null, error, developerPayload);
    }

    private BankPurchaseResult(String productIdentifier, MRGSBillingProduct product, BankTransaction transaction,
                               MRGSError error, String developerPayload) {
        this.productIdentifier = productIdentifier;
        this.product = product;
        this.transaction = transaction;
        this.error = error;
        this.developerPayload = developerPayload;
    }

    @Override
    public String getProductIdentifier() {
        return productIdentifier;
    }

    @Nullable
    @Override
    public MRGSBillingProduct getProduct() {
        // May be null when the caller passed no product.
        return product;
    }

    @Nullable
    @Override
    public BankTransaction getTransaction() {
        // Null for a failed purchase built through the error constructor.
        return transaction;
    }

    @Nullable
    @Override
    public MRGSError getError() {
        return error;
    }

    @Override
    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        // The transaction and error parts appear only when set.
        return "BankPurchaseResult{sku=" + productIdentifier + ", product=" + product
                + (transaction != null ? ", transaction=" + transaction : "")
                + (error != null ? ", error=" + error : "") + ", payload=" + developerPayload + "}";
    }
}
