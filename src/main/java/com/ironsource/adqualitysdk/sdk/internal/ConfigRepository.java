/*
 * Parses a JSON configuration string into plain fields when the object is built. Later, on first
 * request, it builds a map of per-unit AppConfig objects and an AdCache for the network handler
 * from the same parsed object. The constructor forwards any nested flag entries to the supplied
 * callback cache. Both getters keep what they build in adUnits and handler, so later calls return
 * the same objects. The key names are constants filled in once by the static block.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigRepository {

    public static final String KEY_ROOT;
    public static final String KEY_NAME;
    public static final String KEY_HANDLER_CONFIG;
    public static final String KEY_ENABLED_LIST;
    public static final String KEY_AD_UNITS;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        KEY_ROOT = StringFog.decrypt("", "");
        KEY_NAME = StringFog.decrypt("", "");
        KEY_HANDLER_CONFIG = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        KEY_ENABLED_LIST = StringFog.decrypt("", "");
        KEY_AD_UNITS = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public String bundleId;
    public AdCache callback;
    public String tag;
    public JSONObject json = new JSONObject();
    public LinkedHashMap adUnits;
    public SessionInfo listener;
    public String adUnitId;
    public AdCache handler;
    public String networkName;
    public String placementName;
    public String placement;

    /**
     * Every failure inside the constructor is caught and reported rather than thrown. If the JSON
     * itself is invalid, json keeps its empty initial object and tag stays null, so the report
     * carries a null tag.
     */
    public ConfigRepository(String jsonData, AdCache callback) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            this.json = obj;
            this.callback = callback;
            this.tag = obj.optString(StringFog.decrypt("", ""));
            this.adUnitId = obj.optString(StringFog.decrypt("", ""));
            this.placementName = obj.optString(StringFog.decrypt("", ""));
            this.networkName = obj.optString(StringFog.decrypt("", ""));
            this.bundleId = obj.optString(StringFog.decrypt("", ""));
            // If this key holds something other than a JSON object, optJSONObject returns null and
            // flags.keys() throws. That exception goes to the catch below, and the string fields
            // set above stay as they are.
            if (obj.has(StringFog.decrypt("", ""))) {
                JSONObject flags = obj.optJSONObject(StringFog.decrypt("", ""));

                Iterator<String> keys = flags.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object val = flags.opt(key);
                    // Each flag is copied into the callback cache under its own key. A null
                    // callback makes this throw, and the catch below reports it.
                    this.callback.assign(key, val);
                }
            }
        } catch (Throwable t) {
            SafeErrorReporter.report(
                    this.tag,
                    StringFog.decrypt("", ""),
                    t,
                    null
            );
        }
    }

    /**
     * The map is built only when the ad-units section exists; otherwise null is returned and the
     * lookup is tried again on the next call. Because it is a LinkedHashMap, the order of entries
     * follows the order in which the JSON keys were iterated.
     */
    public final LinkedHashMap getAdUnits() {
        String key = KEY_AD_UNITS;
        if (this.adUnits == null) {
            JSONObject adUnitsJson = this.json.optJSONObject(key);
            if (adUnitsJson != null) {
                LinkedHashMap unitsMap = new LinkedHashMap();

                Iterator<String> unitNames = adUnitsJson.keys();
                while (unitNames.hasNext()) {
                    String unitName = unitNames.next();
                    // A unit whose value is not a JSON object yields null here, and that null is
                    // passed on to AppConfig unchanged.
                    JSONObject opts = adUnitsJson.optJSONObject(unitName);
                    AppConfig appCfg = new AppConfig(this.tag, unitName, opts);
                    unitsMap.put(unitName, appCfg);
                }
                this.adUnits = unitsMap;
            }
        }
        return this.adUnits;
    }

    /**
     * Built once and then cached in handler. The handler config is turned into results by
     * HandlerConfigMapper, which keeps a reference back to this repository, and is wrapped in an
     * AdCache that shares the constructor's callback.
     */
    public final AdCache getNetworkHandler() {
        if (this.handler == null) {
            JSONObject cfgJson = this.json.optJSONObject(KEY_HANDLER_CONFIG);
            HandlerConfigMapper mapper = new HandlerConfigMapper(this);

            AdCache cache = new AdCache(JsonUtils.parseResults(cfgJson, mapper), this.callback, true);
            this.handler = cache;

            // An absent enabled list leaves whitelist null, so nothing is added to the cache's
            // variables.
            JSONArray whitelistArr = this.json.optJSONArray(KEY_ENABLED_LIST);
            ArrayList whitelist = null;
            if (whitelistArr != null) {
                whitelist = new ArrayList();
                int i = 0;
                while (i < whitelistArr.length()) {
                    String val = whitelistArr.optString(i);
                    // Entries that KeyEncoder cannot encode come back as null and are dropped. For
                    // example, a three-item list with one such entry adds only two keys.
                    String enc = KeyEncoder.encode(val);
                    if (enc != null) {
                        whitelist.add(enc);
                    }
                    i++;
                }
            }

            // Entries of the enabled list start out with no value
            if (whitelist != null) {
                int cnt = whitelist.size();
                for (int j = 0; j < cnt; j++) {
                    Object whitelistVal = whitelist.get(j);
                    cache.variables.put(whitelistVal, null);
                }
            }
        }
        return this.handler;
    }
}
