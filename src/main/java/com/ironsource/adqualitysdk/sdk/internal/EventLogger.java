package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Hears how an HTTP request of the SDK ended.
 */
public interface EventLogger {
    void onResponse(AdPlacement response);

    void onFailure(AdPlacement response, String error);
}
