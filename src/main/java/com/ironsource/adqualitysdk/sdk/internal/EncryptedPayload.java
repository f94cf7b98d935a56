package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The encrypted body of a request and the id its response is decrypted with.
 */
public final class EncryptedPayload {
    public final byte[] body;
    public final String requestId;

    public EncryptedPayload(byte[] body, String requestId) {
        this.body = body;
        this.requestId = requestId;
    }
}
