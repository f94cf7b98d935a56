package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public final class SdkBridge extends ArgumentUtils {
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

    public static boolean verifyIntegrity() {
        if (!SdkManager.getInstance().isAdsEnabled()) {
            return true;
        }
        SessionState2 state = SessionState2.INSTANCE;
        boolean valid = false;
        if (!state.initialized && state.config != null) {
            try {
                InitResult config = state.config;
                InitResult computed = null;
                SdkInitializer2 client = SdkInitializer.INSTANCE.client;
                if (client != null) {
                    computed = client.computeResult();
                }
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
        return ISAdQualityAdType.fromInt((Integer) getInstanceAt(args, 0, Integer.class))
                .name()
                .toLowerCase();
    }

    public static String getCachedToken() {
        SdkConfig config = (SdkConfig) SdkManager.getInstance();
        JSONObject json;
        synchronized (config) {
            json = config.json;
        }
        if (json.optBoolean(config.reportKey)) {
            SessionState listener = config.listener;
            if (listener != null) {
                return listener.name;
            }
        }
        return null;
    }

    public static double getSampleRate() {
        SdkConfig config = (SdkConfig) SdkManager.getInstance();
        JSONObject json;
        synchronized (config) {
            json = config.json;
        }
        return json.optDouble(config.urlKey, 1.0);
    }

    public static JSONObject getConfigJson() {
        JsonConfig config = SdkManager.getInstance();
        JSONObject json;
        synchronized (config) {
            json = config.json;
        }
        return JsonUtils.cloneJson(json, false);
    }

    public static boolean isTestMode() {
        return ((SdkConfig) SdkManager.getInstance()).testMode;
    }

    public static String getSdkVersion() {
        return IronSourceAdQuality.getSDKVersion();
    }

    public static long getConfigTimestamp() {
        ClickTracker tracker = ClickTracker.getInstance();
        ClickStats stats;
        synchronized (tracker) {
            stats = tracker.stats;
        }
        return stats.start;
    }

    public static JSONObject getSettingsJson() {
        ClickTracker tracker = ClickTracker.getInstance();
        ClickStats stats;
        synchronized (tracker) {
            stats = tracker.stats;
        }
        return JsonUtils.buildStats(stats.ping, stats.fails, stats.start, stats.end);
    }

    public static JSONObject getSessionJson() {
        JsonConfig debug = ((SdkConfig) SdkManager.getInstance()).debug;
        JSONObject json;
        synchronized (debug) {
            json = debug.json;
        }
        return json;
    }

    public static Activity getCurrentActivity() {
        return ListenerRegistry.getInstance().getCurrentActivity();
    }

    public static long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String getSettingsKey(AdEventProcessor processor) {
        return processor.sdkContext.settings.getConfigKey();
    }

    public static String getSettingsValue(AdEventProcessor processor) {
        return processor.sdkContext.settings.getConfigValue();
    }

    public static AdCommand newSessionHandler() {
        return new AdCommand();
    }

    public static ConfigData3 newStorageHandler() {
        return new ConfigData3();
    }

    public static RequestConfig newNetworkHandler() {
        return new RequestConfig();
    }

    public static void dispatchEvent(AdEventProcessor processor, ArrayList args) {
        processor.dispatchEvent((String) getInstanceAt(args, 0, String.class),
                (JSONObject) getInstanceAt(args, 1, JSONObject.class));
    }

    public static String getPlacement(AdEventProcessor processor) {
        return processor.sdkContext.adInfo.placement;
    }

    public static String getUserAgent(AdEventProcessor processor) {
        return processor.sdkContext.adInfo.userAgent;
    }

    public static Context getAppContext(AdEventProcessor processor) {
        return processor.sdkContext.appContext;
    }

    public static void logMessage(ArrayList args) {
        String tag = StringFog.decrypt("", "");
        Logger.logInfoIf(tag, tag,
                (String) getInstanceAt(args, 0, String.class), true);
    }

    public static void registerListener(AdEventProcessor processor, Environment2 env, ArrayList args) {
        CallNode node = (CallNode) getInstanceAt(args, 0, CallNode.class);
        if (node != null) {
            ListenerWrapper wrapper = new ListenerWrapper(node, env, processor);
            processor.sdkContext.initConfig.listeners.add(wrapper);
        }
    }

    public static void sendEvent(ArrayList args) {
        String name = (String) getInstanceAt(args, 0, String.class);
        List values = getListAt(args, 1);
        AdQualityCore core = AdQualityCore.getInstance();
        AdQualityController adq;
        synchronized (core) {
            adq = core.controller;
        }
        if (adq != null) {
            adq.dispatchEvent(name, values);
        }
    }

    public static AdContentHandler newMetricsRecorder() {
        return new AdContentHandler();
    }

    public static SdkContext getSdkContext(AdEventProcessor processor) {
        return processor.sdkContext;
    }
}
