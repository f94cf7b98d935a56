/*
 * Answer to a products request, in one of two forms. The success form carries the found products
 * and the unknown SKUs, with a null error; the error form carries the error with empty lists. Only
 * the factories build it.
 */
package games.my.mrgs.billing;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answer to a products request: the products found and the SKUs not found, or the error.
 */
final class BankProductsResponse implements MRGSBillingEntities.MRGSBankProductsResponse {
    private final List<MRGSBillingProduct> products;
    private final List<String> invalidProductIds;
    private final MRGSError error;

    private BankProductsResponse(List<MRGSBillingProduct> products, List<String> invalidProductIds, MRGSError error) {
        this.products = products;
        this.invalidProductIds = invalidProductIds;
        this.error = error;
    }

    static BankProductsResponse newInstance(List<? extends MRGSBillingProduct> products, List<String> invalidProductIds) {
        // Copies both lists, so later changes to the caller's lists do not show here; the copy
        // also widens the element type to MRGSBillingProduct.
        return new BankProductsResponse(new ArrayList<>(products), new ArrayList<>(invalidProductIds), null);
    }

    static BankProductsResponse newInstance(MRGSError error) {
        // Immutable empty lists: adding to them throws UnsupportedOperationException.
        return new BankProductsResponse(Collections.emptyList(), Collections.emptyList(), error);
    }

    @Override
    public List<MRGSBillingProduct> getProducts() {
        return products;
    }

    @Override
    public List<String> getInvalidProductIds() {
        return invalidProductIds;
    }

    @Nullable
    @Override
    public MRGSError getError() {
        // Null for the success form; check this before trusting the lists.
        return error;
    }

    @Override
    public String toString() {
        // The error form prints only the error.
        return error != null ? "BankProductsResponse{error=" + error + "}"
                : "BankProductsResponse{products=" + products + ", invalid=" + invalidProductIds + "}";
    }
}
