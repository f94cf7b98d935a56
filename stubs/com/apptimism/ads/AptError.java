// Stand-in for the Apptimism ad SDK: an error with a code and a message.
package com.apptimism.ads;

public class AptError {
    private final int code;
    private final String message;

    public AptError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AptError(" + code + ", " + message + ")";
    }
}
