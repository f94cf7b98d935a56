package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * A TrackingUrlBuilder that fills in two fixed arguments of the parent constructor.
 */
public class SimpleRequest extends TrackingUrlBuilder {

    /**
     * Constructs a new SimpleRequest.
     *
     * @param baseUrl   The first argument passed to the parent constructor.
     * @param enterHash The third argument passed to the parent constructor.
     */
    public SimpleRequest(String baseUrl, String enterHash) {
        super(baseUrl, StringFog.decrypt("", ""), enterHash, StringFog.decrypt("", ""));
    }

    public SimpleRequest withClientId(String clientId) {
        SimpleRequest copy = new SimpleRequest(baseUrl, clientId);
        copy.sendEnabled = sendEnabled;
        copy.secure = secure;
        return copy;
    }
}
