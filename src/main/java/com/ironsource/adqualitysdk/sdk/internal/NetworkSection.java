/*
 * Exposes typed values from a JSON configuration section. Each value is read under a lock on this
 * object and falls back to a fixed default when its key is missing. getNames merges a list taken
 * from the ReportPayload passed to the constructor with an array from this section's own JSON.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkSection extends ConfigBase {

    public final static String FIRST_KEY = StringFog.decrypt("", "");
    public final static String SECOND_KEY = StringFog.decrypt("", "");
    public final static String THIRD_KEY = StringFog.decrypt("", "");
    public final static String FOURTH_KEY = StringFog.decrypt("", "");

    /**
     * 120 seconds expressed as 120000 milliseconds.
     */
    public final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(120);
    public final String unusedKey = StringFog.decrypt("", "");
    public final String defaultString = StringFog.decrypt("", "");

    public NetworkSection(ReportPayload section) {
        source = section;
    }

    public final int getMaxSize() {
        synchronized (this) {
            return json.optInt(StringFog.decrypt("", ""), 1000000);
        }
    }

    public final int getPort() {
        AdTypeFilter registry = (AdTypeFilter) FilterRegistry.getInstance();

        // Only in test mode, and only when the flag key is true, does the result switch to
        // getMaxSize's value. Otherwise the key is read with 9850 as the default. The nested
        // getMaxSize call re-enters the same monitor, which Java's reentrant locks allow.
        if (registry.testMode) {
            synchronized (this) {
                if (json.optBoolean(StringFog.decrypt("", ""), false)) {
                    return getMaxSize();
                }
            }
        }

        return getJson().optInt(StringFog.decrypt("", ""), 9850);
    }

    public final int getLimit() {
        synchronized (this) {
            return json.optInt(StringFog.decrypt("", ""), 40);
        }
    }

    public final long getThirdLong() {
        synchronized (this) {
            return json.optLong(THIRD_KEY, 0);
        }
    }

    public final long getSecondLong() {
        synchronized (this) {
            return json.optLong(SECOND_KEY, 0);
        }
    }

    public final HashMap getSectionMap() {
        HashMap map = new HashMap();
        JSONObject network;
        synchronized (this) {
            network = json.optJSONObject(StringFog.decrypt("", ""));
        }
        // Only the nested object reference is taken under the lock; iteration runs outside it.
        if (network != null) {
            Iterator<String> iterator = network.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Negative or non-numeric entries are dropped because optInt falls back to -1. For
                // {a:3, b:-2, c:"x"} the map holds only a=3.
                int value = network.optInt(key, -1);
                if (value >= 0) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    public final String getString() {
        JSONObject section;
        synchronized (this) {
            section = json.optJSONObject(StringFog.decrypt("", ""));
        }
        // Falls back to defaultString both when the nested object is absent and when it lacks the
        // key.
        if (section != null) {
            return section.optString(StringFog.decrypt("", ""), defaultString);
        }
        return defaultString;
    }

    public final List getNames() {
        ReportPayload section = source;
        JSONObject extras = section.extras;
        String key = section.sessionId;
        List list = new ArrayList();
        JSONArray array = extras.optJSONArray(key);
        // The payload's own entries, keyed by its sessionId, come first and this section's array
        // is appended after them. An absent array on either side contributes nothing.
        if (array != null) {
            list = JsonUtils.toList(array);
        }
        JSONObject network;
        synchronized (this) {
            network = json;
        }
        JSONArray array2 = network.optJSONArray(StringFog.decrypt("", ""));
        list.addAll(array2 != null ? JsonUtils.toList(array2) : new ArrayList());
        return list;
    }
}
