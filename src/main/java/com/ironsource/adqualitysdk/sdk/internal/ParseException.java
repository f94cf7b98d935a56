package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A script that does not parse; {@link #position} is the line it stopped on.
 */
public final class ParseException extends RuntimeException {
    public final int position;

    public ParseException(int position, String message, Throwable cause) {
        super(message, cause);
        this.position = position;
    }
}
