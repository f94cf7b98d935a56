/*
 * Holds the last applied remote settings in a lazily created singleton whose concrete type is
 * AdTypeFilter. It also declares the queries and lifecycle calls that subclass answers.
 * getSettings and applyConfig share the instance lock, so a reader sees the latest object that was
 * applied. initialize and load are the entry points that start the configuration work.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The SDK's remote configuration: one instance ({@link AdTypeFilter}) holds the settings last
 * applied and answers the questions the SDK asks of them.
 */
public abstract class FilterRegistry {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static FilterRegistry instance;

    /**
     * Starts as a new JSONObject, not null, so getSettings has an object to return before any
     * config is applied.
     */
    public JSONObject settings = new JSONObject();
    public ReportPayload configSource;

    public static synchronized FilterRegistry getInstance() {
        if (instance == null) {
            instance = new AdTypeFilter();
        }
        return instance;
    }

    public final synchronized JSONObject getSettings() {
        return settings;
    }

    /**
     * Replaces the whole object instead of merging into it. The caller's JSONObject is stored as
     * is, so later changes to it show through getSettings.
     */
    public synchronized void applyConfig(JSONObject config) {
        settings = config;
    }

    public abstract boolean canRequest();

    public abstract void release();

    public abstract boolean isReportEnabled();

    public abstract boolean shouldRequest();

    public abstract boolean isFallbackEnabled();

    public abstract boolean hasEnabler();

    public abstract boolean isAdsEnabled();

    public abstract boolean isDebugMode();

    public abstract boolean isLoggingEnabled();

    public abstract boolean isLimitAdTracking();

    public abstract boolean isSecureTransport();

    public abstract boolean isReady();

    public abstract String getServerUrl();

    public abstract int getSocketTimeout();

    public abstract HashMap getSectionMap();

    public abstract int getRequestLimit();

    public abstract int getRequestDelay();

    public abstract int getRetryDelay();

    public abstract String getLanguage();

    public abstract void initialize(Context context, NetworkMonitor networkMonitor, StringConstants constants, InitCallback initCallback, boolean isTestMode);

    public abstract void load(Context context, SessionState tracker, boolean scheduleInitCheck);
}
