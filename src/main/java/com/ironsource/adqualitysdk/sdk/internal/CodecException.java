package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A stored value that could not be decrypted.
 */
public final class CodecException extends Exception {
    public CodecException(String message) {
        super(message);
    }
}
