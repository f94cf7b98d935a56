/*
 * Groups the value types that pass between the game and a billing: two concrete request classes
 * that the game fills, and two response interfaces that a billing implements. The products request
 * is built by chaining addItem. The purchase request is fixed at construction. The outer class
 * cannot be instantiated and serves only as a namespace.
 */
package games.my.mrgs.billing;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.MRGSPair;
import games.my.mrgs.utils.optional.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the game makes and answers it receives.
 */
public final class MRGSBillingEntities {

    private MRGSBillingEntities() {
    }

    /**
     * Products to load: each SKU with its type.
     */
    public static final class MRGSBankProductsRequest {
        /**
         * Pairs of (sku, type) kept in insertion order; duplicates are not removed, so adding one
         * SKU twice lists it twice.
         */
        private final List<MRGSPair<String, String>> items = new ArrayList<>();

        public MRGSBankProductsRequest() {
        }

        /**
         * Returns this so calls chain, e.g. new MRGSBankProductsRequest().addItem("a",
         * t).addItem("b", t) holds two pairs and isEmpty is false.
         */
        public MRGSBankProductsRequest addItem(String sku, String type) {
            items.add(new MRGSPair<>(sku, type));
            return this;
        }

        /**
         * Returns the live list, not a copy, so a caller that modifies it changes the request.
         */
        public List<MRGSPair<String, String>> getItems() {
            return items;
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        public String toString() {
            return "MRGSBankProductsRequest" + items;
        }
    }

    public interface MRGSBankProductsResponse {
        List<MRGSBillingProduct> getProducts();

        List<String> getInvalidProductIds();

        @Nullable
        MRGSError getError();
    }

    /**
     * One product to buy, with the game's payload and an optional promo code.
     */
    public static final class MRGSBankPurchaseRequest {
        private final String productId;
        private final String developerPayload;
        private final String promoCode;

        /**
         * Same as the three-argument form with a null promo code.
         */
        public MRGSBankPurchaseRequest(String productId, @Nullable String developerPayload) {
            this(productId, developerPayload, null);
        }

        public MRGSBankPurchaseRequest(String productId, @Nullable String developerPayload, @Nullable String promoCode) {
            this.productId = productId;
            this.developerPayload = developerPayload;
            this.promoCode = promoCode;
        }

        public String getProductId() {
            return productId;
        }

        /**
         * Wraps the nullable field so that a missing payload reads as an empty Optional rather
         * than null; toString still prints the raw null.
         */
        public Optional<String> getDeveloperPayload() {
            return Optional.ofNullable(developerPayload);
        }

        /**
         * Unlike the payload, this is handed back as a plain nullable String.
         */
        @Nullable
        public String getPromoCode() {
            return promoCode;
        }

        @Override
        public String toString() {
            return "MRGSBankPurchaseRequest{productId=" + productId + ", developerPayload=" + developerPayload
                    + ", promoCode=" + promoCode + "}";
        }
    }

    public interface MRGSBankPurchaseResult {
        String getProductIdentifier();

        @Nullable
        MRGSBillingProduct getProduct();

        @Nullable
        BankTransaction getTransaction();

        @Nullable
        MRGSError getError();

        String getDeveloperPayload();
    }
}
