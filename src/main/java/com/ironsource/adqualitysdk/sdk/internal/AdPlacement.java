package com.ironsource.adqualitysdk.sdk.internal;

/**
 * An HTTP response of the SDK: its body, status and how long the request took.
 */
public final class AdPlacement {
    public final String body;
    public final ResponseStatus status;
    public final long elapsed;

    public AdPlacement(String body, int code, String message, long elapsed) {
        this.body = body;
        this.status = new ResponseStatus(code, message);
        this.elapsed = elapsed;
    }
}
