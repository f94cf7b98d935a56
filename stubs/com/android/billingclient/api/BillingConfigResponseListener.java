// Stand-in for Play Billing's BillingConfigResponseListener: the answer to a billing config query.
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}
