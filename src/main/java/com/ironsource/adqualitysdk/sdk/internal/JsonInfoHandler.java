/*
 * Answers one event type by returning the controller's buildJsonData result, and returns null for
 * every other type.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class JsonInfoHandler implements EventInterceptor {
    public final AdQualityController infoProvider;

    public JsonInfoHandler(AdQualityController provider) {
        this.infoProvider = provider;
    }

    @Override
    public final JSONObject handle(String type, JSONObject params) {
        // Calls equals on the incoming type, so a null type throws.
        if (type.equals(StringFog.decrypt("", ""))) {
            return this.infoProvider.buildJsonData();
        }
        return null;
    }
}
