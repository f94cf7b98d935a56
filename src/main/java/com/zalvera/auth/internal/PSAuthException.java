package com.zalvera.auth.internal;

/**
 * An auth failure with the code that the game receives; a wrapped exception has code -1.
 */
public class PSAuthException extends Exception {
    private final int code;

    public PSAuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public PSAuthException(Exception cause) {
        super(cause.getMessage(), cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
