/*
 * Builds the app-level configuration from an app name, an API key and a raw JSON object: scalar
 * settings, host strings, one AdUnitConfig per ad-unit element, FeatureFlags by name and
 * ScriptFunction chains by name. Each collection field is non-null, and an empty container
 * replaces any JSON section that is missing. Map sections are read into LinkedHashMaps, so JSON
 * key order is kept. That order matters for chains, because each ScriptFunction receives the node
 * built just before it. toString prints the chains sorted with ByKeyComparator.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppConfig {

    public final String apiKey;
    public final String appName;
    public final String version;
    /**
     * False when the key is missing or not boolean-like, because optBoolean defaults to false.
     */
    public final boolean enabled;
    public final ArrayList<String> hosts;
    public final ArrayList<AdUnitConfig> adUnits;
    public final HashMap<String, FeatureFlags> rules;
    public final HashMap<String, ScriptFunction> chains;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }


    public AppConfig(String app, String key, JSONObject rawConfig) {

        key = StringNormalizer.normalize(key);
        apiKey = key;
        app = StringNormalizer.normalize(app);
        appName = app;
        version = StringNormalizer.normalize(rawConfig.optString(StringFog.decrypt("", "")));
        enabled = rawConfig.optBoolean(StringFog.decrypt("", ""));
        JSONArray endpoints = rawConfig.optJSONArray(StringFog.decrypt("", ""));
        ArrayList serverUrls = null;

        if (endpoints != null) {

            serverUrls = new ArrayList();
            int i = 0;

            while (i < endpoints.length()) {

                String url = endpoints.optString(i);
                url = StringNormalizer.normalize(url);

                // Entries that normalize to null are skipped, so hosts can be shorter than the
                // JSON array. optString gives an empty string for a non-string element.
                if (url != null) {

                    serverUrls.add(url);
                }

                i += 1;
            }
        }

        // Without an endpoint array, hosts becomes an empty list rather than null.
        if (serverUrls == null) {

            serverUrls = new ArrayList();
        }

        hosts = serverUrls;

        JSONArray rules = rawConfig.optJSONArray(StringFog.decrypt("", ""));
        ArrayList adUnits = null;
        if (rules != null) {
            adUnits = new ArrayList();
            int i = 0;

            while (i < rules.length()) {

                // Elements are parsed in order, so adUnits index i matches JSON index i.
                AdUnitConfig rule = new AdUnitConfig(rules.optJSONObject(i));
                adUnits.add(rule);
                i += 1;
            }
        }
        if (adUnits == null) {
            adUnits = new ArrayList();
        }
        this.adUnits = adUnits;

        JSONObject json = rawConfig.optJSONObject(StringFog.decrypt("", ""));
        HashMap tempRules = null;

        if (json != null) {

            // LinkedHashMap keeps the JSON key order of the rules. A missing section falls back to
            // an empty HashMap.
            tempRules = new LinkedHashMap();
            Iterator<String> iterator = json.keys();

            while (iterator.hasNext()) {

                String methoName = iterator.next();
                // methodData is null when the value is not a JSON object, and it is passed to
                // FeatureFlags as is.
                JSONObject methodData = json.optJSONObject(methoName);
                FeatureFlags featureFlags = new FeatureFlags(methodData);
                tempRules.put(methoName, featureFlags);
            }
        }

        if (tempRules == null) {

            tempRules = new HashMap();
        }

        this.rules = tempRules;

        ScriptFunction last = null;
        HashMap chains = null;

        JSONObject sequences = rawConfig.optJSONObject(StringFog.decrypt("", ""));
        if (sequences != null) {

            chains = new LinkedHashMap();
            Iterator<String> names = sequences.keys();
            while (names.hasNext()) {
                String methodName = names.next();
                JSONObject sequenceDef = sequences.optJSONObject(methodName);
                // each node is linked to the node created before it
                ScriptFunction node = new ScriptFunction(this, methodName, sequenceDef,
                        last);
                // last carries the previous node between iterations. For keys a, b, c the node for
                // c links to b, b links to a, and a links to null.
                last = node;
                chains.put(methodName, last);
            }
        }
        if (chains == null) {
            chains = new HashMap();
        }

        this.chains = chains;
    }


    @Override
    public final String toString() {

        // The values are copied so sorting does not touch the map. Each chain is followed by a
        // blank line, so two chains A and B print as "A\n\nB\n\n".
        ArrayList chainsList = new ArrayList(chains.values());
        Collections.sort(chainsList, new ByKeyComparator());
        StringBuilder sb = new StringBuilder();
        int i = 0;

        while (i < chainsList.size()) {

            ScriptFunction chain = (ScriptFunction) chainsList.get(i);
            String str = chain.toString();
            sb.append(str);
            String spacer = "\n\n";
            sb.append(spacer);
            i += 1;
        }

        return sb.toString();
    }
}
