// Stand-in for Play Billing's ConsumeParams: the token of the purchase to consume.
package com.android.billingclient.api;

public final class ConsumeParams {
    final String mPurchaseToken;

    private ConsumeParams(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String mPurchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * build() accepts a null token here; Play Billing's build() throws
         * IllegalArgumentException.
         */
        public ConsumeParams build() {
            return new ConsumeParams(mPurchaseToken);
        }
    }
}
