/*
 * Builds a TrackedException whose message is formatted from the payload and base URL through
 * MessageFormatter and whose title is a fixed string. The session and cache are passed on to the
 * parent.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class StringRequest extends TrackedException {
    public StringRequest(AdSession ids, AdCache config, String baseUrl, String payload) {
        super(ids, config, MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder().append(payload), baseUrl)), null);
    }

    @Override
    public final String getTitle() {
        return StringFog.decrypt("", "");
    }
}
