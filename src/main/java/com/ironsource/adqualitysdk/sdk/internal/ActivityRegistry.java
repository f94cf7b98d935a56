/*
 * Classifies an Activity into an ActivityType by its runtime class name, using one shared registry
 * instance. A lookup first checks the explicitly registered map. It then checks a map that is
 * built lazily, once, from the configuration held by the FilterRegistry singleton. Otherwise it
 * falls back to a type derived from FilterRegistry's language value. Every instance method is
 * synchronized on the registry, so the lazy build and the lookups cannot interleave.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ActivityRegistry {

    public static ActivityRegistry instance;
    /**
     * Keys are fully qualified Activity class names and values are ActivityType. Entries here take
     * priority over configured ones in getActivityType.
     */
    public final HashMap activityTypes = new HashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first getConfiguredTypes call; once set, getConfiguredTypes never
     * rebuilds it.
     */
    public HashMap customTypes;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public final synchronized HashMap getRegisteredTypes() {
        // Returns a copy so callers can read or change it outside the lock; getActivityType makes
        // a fresh copy on each of its two calls.
        return new HashMap(this.activityTypes);
    }

    public final synchronized Map getConfiguredTypes() {
        if (this.customTypes == null) {
            // The empty map is stored before the config is read, so when no config is available
            // the empty result is cached and the config is not consulted again.
            this.customTypes = new HashMap();
            FilterRegistry instance2 = FilterRegistry.getInstance();
            // The cast requires the FilterRegistry instance to be an AdTypeFilter, otherwise a
            // ClassCastException is thrown.
            ReportPayload configSource = ((AdTypeFilter) instance2).configSource;
            JSONObject jSONObject = null;
            if (configSource != null) {
                // Prefers the nested object under KEY_SECONDARY in extras and falls back to the
                // fields object when it is absent.
                JSONObject secondary = configSource.extras.optJSONObject(ReportPayload.KEY_SECONDARY);
                jSONObject = secondary;
                if (secondary == null) {
                    jSONObject = configSource.fields;
                }
            }
            if (jSONObject != null) {
                // LinkedHashMap keeps the JSON key order; each value string is turned into an
                // ActivityType through fromName, so {"a.b.MainActivity": "x"} maps that class name
                // to fromName("x").
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String str = (String) keys.next();
                    linkedHashMap.put(str, ActivityType.fromName(jSONObject.optString(str)));
                }
                this.customTypes = linkedHashMap;
            }
        }
        return this.customTypes;
    }

    public static synchronized ActivityRegistry getInstance() {
        ActivityRegistry result;
        // This monitor is the same one the static synchronized method already holds, so the nested
        // lock is simply re-entered.
        synchronized (ActivityRegistry.class) {
            if (instance == null) {
                instance = new ActivityRegistry();
            }
            result = instance;
        }
        return result;
    }

    public final synchronized boolean isSpecialActivity(Activity activity) {
        boolean z;
        if (ActivityType.SPECIAL == getActivityType(activity)) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public final synchronized boolean isLandscapeActivity(Activity activity) {
        boolean z;
        if (ActivityType.LANDSCAPE == getActivityType(activity)) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public final synchronized ActivityType getActivityType(Activity activity) {
        if (activity != null) {
            String name = activity.getClass().getName();
            if (getRegisteredTypes().containsKey(name)) {
                return (ActivityType) getRegisteredTypes().get(name);
            }
            if (getConfiguredTypes().containsKey(name)) {
                return (ActivityType) getConfiguredTypes().get(name);
            }
        }
        // A null activity and a class name found in neither map both end here.
        return ActivityType.fromName(FilterRegistry.getInstance().getLanguage());
    }

}
