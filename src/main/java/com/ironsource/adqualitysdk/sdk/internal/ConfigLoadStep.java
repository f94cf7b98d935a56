/*
 * Fetches a configuration payload through the owner's event dispatcher and, when a non-empty one
 * comes back, parses it as JSON into the extras of the registry's config source. The request is a
 * plain SimpleRequest, unless the registry's data section has a key; in that case a cached string
 * under the request id is needed to build a CachedRequest.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoadStep implements Flushable {

    public final SdkStartTask owner;

    public ConfigLoadStep(SdkStartTask owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ReportPayload source = ((AdTypeFilter) FilterRegistry.getInstance()).
                configSource;

        String requestId = StringFog.decrypt("", "");
        String endpoint = StringFog.decrypt("", "");

        ConfigRequest request = new ConfigRequest(source);
        EventDispatcher dispatcher = this.owner.core.eventDispatcher;
        SimpleRequest key = new SimpleRequest(requestId, endpoint);

        String payload;
        // With a data-section key, an empty cached string leaves key null, which skips the
        // dispatch entirely; payload then stays null and extras are untouched.
        if (((AdTypeFilter) FilterRegistry.getInstance()).dataSection.hasKey()) {
            String cached = ((AdTypeFilter) FilterRegistry.getInstance()).dataSection.
                    getNestedString(requestId);
            key = TextUtils.isEmpty(cached) ? null :
                    new CachedRequest(requestId, endpoint, cached);
            payload = key == null ? null : dispatcher.
                    sendEventOrQueue(key, request);
        } else {
            // Without a data-section key, the plain request is always handed to the dispatcher.
            payload = dispatcher.sendEventOrQueue(key, request);
        }


        // A null or empty payload leaves extras as they were; the constructor throws on malformed
        // JSON before the assignment, so extras are also kept in that case.
        if (!TextUtils.isEmpty(payload)) {
            try {
                source.extras = new JSONObject(payload);
            } catch (JSONException exc) {
            }
        }
    }
}
