// Stand-in for Play Billing's QueryPurchasesParams: the product type whose purchases are asked for.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String mProductType;

    private QueryPurchasesParams(String productType) {
        mProductType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String mProductType;

        private Builder() {
        }

        public Builder setProductType(String productType) {
            mProductType = productType;
            return this;
        }

        /**
         * A missing type builds here; Play Billing's builder throws IllegalArgumentException.
         */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(mProductType);
        }
    }
}
