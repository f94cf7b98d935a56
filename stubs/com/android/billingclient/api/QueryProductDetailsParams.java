// Stand-in for Play Billing's QueryProductDetailsParams: the products (id and type) asked for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> mProducts;

    private QueryProductDetailsParams(List<Product> products) {
        mProducts = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> mProducts = new ArrayList<>();

        private Builder() {
        }

        public Builder setProductList(List<Product> products) {
            mProducts = new ArrayList<>(products);
            return this;
        }

        /**
         * An empty list builds here; Play Billing's builder throws IllegalArgumentException for an
         * empty list or mixed product types.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(mProducts);
        }
    }

    public static final class Product {
        final String mProductId;
        final String mProductType;

        private Product(String productId, String productType) {
            mProductId = productId;
            mProductType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String mProductId;
            private String mProductType;

            private Builder() {
            }

            public Builder setProductId(String productId) {
                mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProductType = productType;
                return this;
            }

            /**
             * A null id or type builds here; Play Billing's builder throws
             * IllegalArgumentException when either is missing.
             */
            public Product build() {
                return new Product(mProductId, mProductType);
            }
        }
    }
}
