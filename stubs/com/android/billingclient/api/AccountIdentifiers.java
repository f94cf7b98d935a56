// Stand-in for Play Billing's AccountIdentifiers: the obfuscated account id given to the purchase
// flow.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String mObfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        mObfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }
}
