package com.rentevex.android.internal;

import java.io.IOException;

/**
 * A server answered a request with an error.
 */
public class HttpException extends IOException {
    public HttpException(String message) {
        super(message);
    }
}
