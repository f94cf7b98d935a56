/*
 * Builds event payloads, drops repeated source and name pairs, samples by a configured percentage,
 * lets registered interceptors merge in extra fields, and hands the result to a RequestSession for
 * sending. Duplicate tracking lives in sentKeys under its own lock, and the sampling rate is read
 * from the shared AdTypeFilter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {
    public static final String LOG_TAG;
    public static final String KEY_EVENT_TYPE;
    public static final String KEY_EVENT_NAME;
    public static final String KEY_EVENT_ID;
    public static final String KEY_TIMESTAMP;
    public static final String KEY_SOURCE;
    public static final String KEY_CATEGORY;
    public static final String KEY_DETAILS;
    public AdEventCallback listener;
    /**
     * Holds EventInterceptor instances, as the cast in report shows; report iterates over a copy
     * of it.
     */
    public final HashSet listeners = new HashSet<>();
    public final HashSet sentKeys = new HashSet<>();
    public final RequestSession dispatcher;
    public final Handler handler;

    /**
     * In test mode every event is kept; otherwise the percentage comes from a settings key,
     * defaulting to 5.0 when the key is absent.
     */
    public static double getSamplePercent() {
        if (((AdTypeFilter) FilterRegistry.getInstance()).testMode) {
            return 100.0;
        }

        AdTypeFilter config = (AdTypeFilter) FilterRegistry.getInstance();
        JSONObject configJson;
        // Only the read of the settings reference is done under the config's lock; the lookup on
        // the JSON happens outside it.
        synchronized (config) {
            configJson = config.settings;
        }
        return configJson.optDouble(StringFog.decrypt("", ""), 5.0);
    }

    public EventReporter(Handler handler, RequestSession session) {
        this.dispatcher = session;
        
        this.handler = handler;
    }

    public final void report(String eventType, String eventName, String source, String details, JSONObject extra, boolean force) {
        synchronized (sentKeys) {
            String key = source + StringFog.decrypt("", "") + eventName;
            // The first report for a key always passes, while later ones pass only when force is
            // set or isSecureTransport returns true.
            if (sentKeys.contains(key) && !force && !FilterRegistry.getInstance().isSecureTransport()) {
                return;
            }
            // The key is recorded before sampling, so an event that sampling drops is not tried
            // again unless it is forced.
            sentKeys.add(key);
        }
        
        // Math.random()*100 lies in [0,100), so the default of 5.0 sends about one event in twenty
        // and 100.0 sends every event.
        boolean sampled = Math.random() * 100.0 < getSamplePercent();
        if (sampled) {
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringFog.decrypt("", ""), eventType);
                payload.put(StringFog.decrypt("", ""), eventName);
                payload.put(StringFog.decrypt("", ""), source);
                if (!TextUtils.isEmpty(details)) {
                    payload.put(StringFog.decrypt("", ""), details);
                }
                if (extra != null) {
                    JsonUtils.mergeInto(payload, extra, false);
                }
            } catch (JSONException e) {
                String tag = RequestSession.LOG_TAG;
                // A JSON error is only logged, and the partly built payload still goes on to the
                // interceptors and to dispatch.
                Logger.logErrorWithThrowable(tag, tag, StringFog.decrypt("", ""), e, null, false);
            }
            String interceptKey = StringFog.decrypt("", "");
            // Iterate over a copy so interceptors can be changed meanwhile
            for (Object item : new HashSet<>(listeners)) {
                EventInterceptor interceptor = (EventInterceptor) item;
                // Each interceptor sees the payload after earlier interceptors' results have been
                // merged in; a null result adds nothing.
                JSONObject result = interceptor.handle(interceptKey, payload);
                if (result != null) {
                    JsonUtils.mergeInto(payload, result, false);
                }
            }
            dispatcher.send(StringFog.decrypt("", ""), payload);
        } else {
            // Events that sampling drops are only logged at debug level and never reach the
            // dispatcher.
            Logger.logDebug(LOG_TAG, StringFog.decrypt("", ""));
        }
    }

    static {
        LOG_TAG = StringFog.decrypt("", "");
        KEY_EVENT_TYPE = StringFog.decrypt("", "");
        KEY_EVENT_NAME = StringFog.decrypt("", "");
        KEY_EVENT_ID = StringFog.decrypt("", "");
        KEY_TIMESTAMP = StringFog.decrypt("", "");
        KEY_SOURCE = StringFog.decrypt("", "");
        KEY_CATEGORY = StringFog.decrypt("", "");
        KEY_DETAILS = StringFog.decrypt("", "");
    }
}
