package com.rentevex.android;

/**
 * Told of each network error while a batch is sent.
 */
public interface RentevexErrorHandler {
    void onError(String message);
}
