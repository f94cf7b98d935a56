/*
 * Parses a loaded settings text as JSON and stores it as the extras of the ReportPayload; the key
 * argument is not used.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a freshly loaded settings file into the {@link ReportPayload}.
 */
public final class ConfigRequest implements EventCallback {
    public final ReportPayload source;

    public ConfigRequest(ReportPayload source) {
        this.source = source;
    }

    @Override
    public final void onResult(String key, String value) {
        // A null or empty value leaves the earlier extras untouched.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // Extras is assigned only after parsing succeeds, so invalid JSON is logged and the
            // previous extras are kept.
            source.extras = new JSONObject(value);
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(AdTypeFilter.TAG, AdTypeFilter.TAG, StringFog.decrypt("", ""), e, null, false);
        }
    }
}
