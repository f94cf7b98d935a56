package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Adds data to an event the {@link EventReporter} reports; returns null to add nothing.
 */
public interface EventInterceptor {
    JSONObject handle(String type, JSONObject params);
}
