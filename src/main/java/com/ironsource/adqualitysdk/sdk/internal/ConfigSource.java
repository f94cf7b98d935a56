package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The SDK's settings file loaded at start ({@link ConfigLoadStep}): the sections of the remote
 * configuration read their fallbacks from {@link #extras}, under the keys named here.
 */
public final class ConfigSource {
    public static final String KEY_PRIMARY = StringFog.decrypt("", "");
    public static final String KEY_TERTIARY = StringFog.decrypt("", "");
    public static final String ACTIVITY_TYPES_KEY = StringFog.decrypt("", "");

    public volatile JSONObject extras = new JSONObject();
    public final JSONObject fields = new JSONObject();
    public final String appKey = StringFog.decrypt("", "");
    public final String sdkVersion = StringFog.decrypt("", "");
    public final String platform = StringFog.decrypt("", "");
    public final String bundleId = StringFog.decrypt("", "");
    public final String sessionId = StringFog.decrypt("", "");
    public final List requiredKeys = new ArrayList();
    public final List entries = new ArrayList();
}
