// Stand-in for Play Billing's GetBillingConfigParams (no fields).
package com.android.billingclient.api;

public final class GetBillingConfigParams {
    private GetBillingConfigParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public GetBillingConfigParams build() {
            return new GetBillingConfigParams();
        }
    }
}
