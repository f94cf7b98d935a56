/*
 * Static entry points that hand SDK state and services to a caller passing positional argument
 * lists. They cover values from the AdTypeFilter settings JSON, the last touch recorded by
 * ClickTracker, session fields, the current Activity, data from each AdSession's context, and
 * factories for handler objects. Arguments are read by position with the inherited getInstanceAt
 * and getListAt. Shared JSON snapshots are taken under their owner's lock and used after the lock
 * is released.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public final class SdkBridge extends SafeGetter {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Returns true when ads are disabled. Otherwise it compares the format ids of the stored
     * config with those computed by the security client, but only while state is not yet
     * initialized. A mismatch, a missing result or an exception sets initialized, so every later
     * call returns false without recomputing.
     */
    public static boolean verifyIntegrity() {
        if (!FilterRegistry.getInstance().isAdsEnabled()) {
            return true;
        }
        SessionState2 state = SessionState2.INSTANCE;
        boolean valid = false;
        if (!state.initialized && state.config != null) {
            try {
                InitResult config = state.config;
                InitResult computed = null;
                SecurityClient client = SdkInitializer.INSTANCE.client;
                if (client != null) {
                    computed = client.computeResult();
                }
                // Valid only if both results exist and their formatIds strings are equal.
                valid = (config != null && computed != null) && computed.formatIds().equals(config.formatIds());
                if (!valid) {
                    state.initialized = true;
                }
                return valid;
            } catch (Exception e) {
                Logger.logErrorWithThrowable(SessionState2.KEY, SessionState2.KEY,
                        StringFog.decrypt("", ""), e, null, false);
                state.initialized = true;
                return false;
            }
        }
        return false;
    }

    public static String getAdTypeName(ArrayList args) {
        // Argument 0 is an Integer ad type code, and the result is its constant name in lower
        // case.
        return ISAdQualityAdType.fromInt(getInstanceAt(args, 0, Integer.class))
                .name()
                .toLowerCase();
    }

    public static String getCachedToken() {
        AdTypeFilter config = (AdTypeFilter) FilterRegistry.getInstance();
        JSONObject json;
        // The lock guards only the read of the settings reference, not later reads of the JSON.
        synchronized (config) {
            json = config.settings;
        }
        // The listener's error message is exposed only when the settings flag under reportKey is
        // true.
        if (json.optBoolean(config.reportKey)) {
            SessionState listener = config.listener;
            if (listener != null) {
                return listener.errorMessage;
            }
        }
        return null;
    }

    public static double getSampleRate() {
        AdTypeFilter config = (AdTypeFilter) FilterRegistry.getInstance();
        JSONObject json;
        synchronized (config) {
            json = config.settings;
        }
        // Falls back to 1.0 when the key is absent or not numeric.
        return json.optDouble(config.urlKey, 1.0);
    }

    public static JSONObject getConfigJson() {
        AdTypeFilter config = (AdTypeFilter) FilterRegistry.getInstance();
        JSONObject json;
        synchronized (config) {
            json = config.settings;
        }
        return JsonUtils.copyAndStrip(json, false);
    }

    public static boolean isTestMode() {
        return ((AdTypeFilter) FilterRegistry.getInstance()).testMode;
    }

    public static String getSdkVersion() {
        return IronSourceAdQuality.getSDKVersion();
    }

    /**
     * Returns the time field of the last touch recorded by ClickTracker, read under the tracker's
     * lock.
     */
    public static long getConfigTimestamp() {
        ClickTracker tracker = ClickTracker.getInstance();
        SessionData stats;
        synchronized (tracker) {
            stats = tracker.getLastTouch();
        }
        return stats.time;
    }

    public static JSONObject getSettingsJson() {
        ClickTracker tracker = ClickTracker.getInstance();
        SessionData stats;
        synchronized (tracker) {
            stats = tracker.getLastTouch();
        }
        // Builds JSON from the last touch's x, y, time and elapsed time.
        return JsonUtils.buildStats(stats.x, stats.y, stats.time, stats.elapsedTime);
    }

    public static JSONObject getSessionJson() {
        ReportPayload debug = FilterRegistry.getInstance().configSource;
        JSONObject json;
        synchronized (debug) {
            json = debug.fields;
        }
        // Returns the shared JSONObject itself, so later changes to it are visible to the caller.
        return json;
    }

    public static Activity getCurrentActivity() {
        return AppStateRegistry.getInstance().getCurrentActivity();
    }

    public static long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String getSettingsKey(AdSession processor) {
        return processor.sdkContext.settings.resolveName();
    }

    public static String getSettingsValue(AdSession processor) {
        return processor.sdkContext.settings.getResolvedName();
    }

    public static SessionCommand newSessionHandler() {
        return new SessionCommand();
    }

    public static ScriptListRecord newStorageHandler() {
        return new ScriptListRecord();
    }

    public static RequestConfig newNetworkHandler() {
        return new RequestConfig();
    }

    public static void dispatchEvent(AdSession processor, ArrayList args) {
        // Argument 0 is the event name and argument 1 its JSONObject payload.
        processor.dispatchEvent(getInstanceAt(args, 0, String.class),
                getInstanceAt(args, 1, JSONObject.class));
    }

    public static String getPlacement(AdSession processor) {
        return processor.sdkContext.config.placement;
    }

    public static String getUserAgent(AdSession processor) {
        return WebSettings.getDefaultUserAgent(processor.sdkContext.appContext);
    }

    public static Context getAppContext(AdSession processor) {
        return processor.sdkContext.appContext;
    }

    public static void logMessage(ArrayList args) {
        String tag = StringFog.decrypt("", "");
        // Logs argument 0 at info level, with the flag set to true.
        Logger.logInfoIf(tag, tag,
                getInstanceAt(args, 0, String.class), true);
    }

    /**
     * Wraps a ScriptFunction at position 0, together with env and processor, and adds it to
     * LockState's init listeners. Nothing happens if that argument is absent.
     */
    public static void registerListener(AdSession processor, AdCache env, ArrayList args) {
        ScriptFunction node = getInstanceAt(args, 0, ScriptFunction.class);
        if (node != null) {
            ScriptInitListener wrapper = new ScriptInitListener(node, env, processor);
            LockState.getInstance().initListeners.add(wrapper);
        }
    }

    public static void sendEvent(ArrayList args) {
        String name = getInstanceAt(args, 0, String.class);
        List values = getListAt(args, 1);
        LockState core = LockState.getInstance();
        AdQualityController adq;
        synchronized (core) {
            adq = core.sdkLifecycle;
        }
        // The event is dropped silently when no lifecycle controller is set.
        if (adq != null) {
            adq.dispatchEvent(name, values);
        }
    }

    public static AdContentHandler newMetricsRecorder() {
        return new AdContentHandler();
    }

    public static SessionManager getSdkContext(AdSession processor) {
        return processor.sdkContext;
    }
}
