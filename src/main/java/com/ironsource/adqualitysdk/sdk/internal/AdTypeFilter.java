/*
 * Holds the filter's settings and drives one configuration fetch from a server. initialize must
 * run first: it builds the storage, a main-thread handler and four section objects that share one
 * ReportPayload, then applies the stored config. It falls back to an empty object when that config
 * is missing or unparsable. load then stamps the start time, may schedule an init check, builds a
 * device-info request body and starts one request on a new single-thread executor, with a
 * ResponseHandler for the outcome. Most getters copy the inherited settings reference under the
 * instance lock and read one key from that copy with a fixed default. applyConfig passes every
 * config to the parent and then to the four sections, in a fixed order.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdTypeFilter extends FilterRegistry {

    public static final String TAG = StringFog.decrypt("", "");
    /**
     * Storage key whose string value initialize parses as the starting config JSON.
     */
    public static final String CONFIG_KEY = StringFog.decrypt("", "");
    public static final String PREFS_NAME = StringFog.decrypt("", "");
    public static final String PREFS_KEY = StringFog.decrypt("", "");
    /**
     * Storage key for the last fetch time, which load parses as a decimal long; missing or empty
     * counts as 0. It is assigned in the static block.
     */
    public static final String LAST_FETCH_KEY;
    public final String keyPrefix = StringFog.decrypt("", "");
    public final String delayKey = StringFog.decrypt("", "");
    public final String timeoutKey = StringFog.decrypt("", "");
    public final String urlKey = StringFog.decrypt("", "");
    public final String retryKey = StringFog.decrypt("", "");
    public final String flagKey = StringFog.decrypt("", "");
    public final String limitKey = StringFog.decrypt("", "");
    public final String secureKey = StringFog.decrypt("", "");
    public final String portKey = StringFog.decrypt("", "");
    public final String enabledKey = StringFog.decrypt("", "");
    public final String debugKey = StringFog.decrypt("", "");
    public final String maxWaitKey = StringFog.decrypt("", "");
    public final String pollKey = StringFog.decrypt("", "");
    public final String reportFlagKey = StringFog.decrypt("", "");
    public final String trackingKey = StringFog.decrypt("", "");
    public final String reportKey = StringFog.decrypt("", "");
    public final String sdkKey = StringFog.decrypt("", "");
    public final String adsKey = StringFog.decrypt("", "");
    public final String labelKey = StringFog.decrypt("", "");
    public final String noClassInitKey = StringFog.decrypt("", "");
    public final String skipVersionCheckKey = StringFog.decrypt("", "");
    public final String adTypesKey = StringFog.decrypt("", "");
    /**
     * 12 hours in milliseconds, 43,200,000.
     */
    public final int defaultRefreshInterval;
    /**
     * 10 seconds, 10,000 ms; the fallback getRequestDelay returns when timeoutKey is absent.
     */
    public final int defaultTimeout;
    /**
     * 5 seconds, 5,000 ms.
     */
    public final int defaultConnectTimeout;
    /**
     * 3 seconds, 3,000 ms; the delay load uses for the init check when the settings lack delayKey.
     */
    public final int defaultRetryDelay;
    public final String resumeKey = StringFog.decrypt("", "");
    public final String defaultLanguage = StringFog.decrypt("", "");
    /**
     * Main-looper handler made by initialize. release sets it to null, after which postUpdate does
     * nothing.
     */
    public Handler handler;
    public ArrayList queue;
    public ArrayList pendingRequests;
    public InitCallback callback;
    public NetworkMonitor controller;
    public SessionState listener;
    /**
     * Set false by initialize and resetReady; isReady reads it under the same lock.
     */
    public boolean ready;
    public boolean testMode;
    public StringConstants appInfo;
    public BackgroundStorage storage;
    /**
     * Compared with getRetryCount in load; when the two are equal, the request goes out with retry
     * off.
     */
    public int retryCount;
    /**
     * Stamped with elapsed realtime at the start of load; volatile, so other threads read the
     * latest stamp without taking the lock.
     */
    public volatile long lastElapsedTime;
    public SettingsSection settingsSection;
    public NetworkSection networkSection;
    public JsonKeyStore dataSection;
    public AdIdentity sectionUpdater;
    public ArrayList pendingRedirects;
    public boolean fetched;
    public PrivacyCheckStep helper;
    public List filteredAdTypes;

    static {
        StringFog.decrypt("", "");
        LAST_FETCH_KEY = StringFog.decrypt("", "");
    }

    public AdTypeFilter() {
        StringFog.decrypt("", "");
        TimeUnit.HOURS.toMillis(24L);
        this.defaultRefreshInterval = (int)TimeUnit.HOURS.toMillis(12);
        this.defaultTimeout = (int)TimeUnit.SECONDS.toMillis(10);
        this.defaultConnectTimeout = (int)TimeUnit.SECONDS.toMillis(5);
        this.defaultRetryDelay = (int)TimeUnit.SECONDS.toMillis(3);
        this.retryCount = 0;
        this.pendingRedirects = null;
        this.fetched = false;
        this.lastElapsedTime = 0L;
    }

    public final synchronized void resetReady() {
        this.ready = false;
    }

    /**
     * Posts a PostTask to the main thread. It is a no-op before initialize or after release,
     * because handler is null then.
     */
    public final synchronized void postUpdate() {
        if(this.handler != null) {
            this.handler.post(new PostTask(this));
        }
    }

    /**
     * Reads resumeKey, defaulting to false; load allows retries only when this returns true. There
     * is no null check, so settings must already be set by initialize.
     */
    public final boolean hasRaw() {
        JSONObject config;
        // Only the reference read is locked; the key lookup runs on that copy outside the lock.
        synchronized(this) {
            config = this.settings;
        }
        return config.optBoolean(this.resumeKey, false);
    }

    public final synchronized NetworkMonitor getController() {
        return this.controller;
    }

    public final int getRetryCount() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        // Defaults to 3, so with no stored value load allows retries until retryCount equals 3.
        return config.optInt(StringFog.decrypt("", ""), 3);
    }

    /**
     * When ads are enabled, fills SessionState2's config once from the SDK client's computed
     * result. The outer null check skips the lock, and the recheck inside the lock stops two
     * threads from both computing. A null client or null result leaves config unset, so a later
     * call tries again. Exceptions are logged, not thrown.
     */
    public final void preloadCache() {
        if(this.isAdsEnabled()) {
            SessionState2 sessionState = SessionState2.INSTANCE;

            try {
                if(sessionState.config == null) {
                    synchronized(sessionState) {
                        if(sessionState.config != null) {
                            return;
                        }

                        SecurityClient client = SdkInitializer.INSTANCE.client;
                        InitResult initResult;
                        if(client == null) {
                            initResult = null;
                        } else {
                            initResult = client.computeResult();
                        }

                        if(initResult != null) {
                            sessionState.config = initResult;
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                String key = SessionState2.KEY;
                Logger.logErrorWithThrowable(key, key, StringFog.decrypt("", ""), e, null, false);
            }

        }
    }

    @Override
    public final boolean canRequest() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        return config.optBoolean(this.flagKey);
    }

    @Override
    public final synchronized void release() {
        // Pending callbacks and messages are dropped before the handler is nulled, so no queued
        // PostTask runs after release. The ReleaseTask is then handed to
        // TaskRunner.runOrPostToMain.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        TaskRunner.runOrPostToMain(new ReleaseTask(this));
    }

    @Override
    public final boolean isReportEnabled() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        return config.optBoolean(this.reportFlagKey);
    }

    @Override
    public final boolean shouldRequest() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        // Unlike most flags here, this one and hasEnabler default to true when the key is absent.
        return config.optBoolean(StringFog.decrypt("", ""), true);
    }

    @Override
    public final boolean isFallbackEnabled() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        // This getter, isDebugMode, isLoggingEnabled, isLimitAdTracking and getRetryDelay return a
        // fixed value while settings is still null. The other getters assume it is set.
        if(config == null) {
            return false;
        }
        return config.optBoolean(StringFog.decrypt("", ""), false);
    }

    @Override
    public final boolean hasEnabler() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        return config.optBoolean(StringFog.decrypt("", ""), true);
    }

    @Override
    public final boolean isAdsEnabled() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        return config.optBoolean(this.adsKey, false);
    }

    @Override
    public final boolean isDebugMode() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        return config != null && config.optBoolean(this.enabledKey, false);
    }

    @Override
    public final boolean isLoggingEnabled() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        return config != null && config.optBoolean(this.debugKey, false);
    }

    @Override
    public final boolean isLimitAdTracking() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        if(config == null) {
            return false;
        }
        return config.optBoolean(this.secureKey, false);
    }

    @Override
    public final boolean isSecureTransport() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        return config.optBoolean(StringFog.decrypt("", ""), false);
    }

    @Override
    public final synchronized boolean isReady() {
        return this.ready;
    }

    /**
     * Returns null before any settings exist. Otherwise it returns the settings URL. If that is
     * missing or empty, it returns configSource's extras value under KEY_PRIMARY, and when that is
     * absent too, the KEY_TERTIARY constant itself.
     */
    @Override
    public final String getServerUrl() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        if(config != null) {
            String url = this.getSettings().optString(StringFog.decrypt("", ""));
            if(TextUtils.isEmpty(url)) {
                url = this.configSource.extras.optString(ReportPayload.KEY_PRIMARY, ReportPayload.KEY_TERTIARY);
            }

            return url;
        }

        return null;
    }

    /**
     * 20,000 ms when there are no settings or the key is absent; the whole read runs under the
     * lock.
     */
    @Override
    public final int getSocketTimeout() {
        synchronized(this) {
            JSONObject config = this.getSettings();
            if(config == null) {
                return 20000;
            } else {
                return config.optInt(this.portKey, 20000);
            }
        }
    }

    /**
     * The settings hold this value as a JSON string, not a nested object. It is parsed, and each
     * key is mapped to a TargetingRule in the order keys() yields them. For example, a string with
     * keys "a" then "b" gives a two-entry map a, b. An empty string returns the empty map; a parse
     * failure is logged and also returns it.
     */
    @Override
    public final HashMap getSectionMap() {
        HashMap emptyMap = new HashMap();

        try {
            JSONObject config;
            synchronized(this) {
                config = this.settings;
            }
            String sectionsJson = config.optString(StringFog.decrypt("", ""));
            if(!TextUtils.isEmpty(sectionsJson)) {
                JSONObject sections = new JSONObject(sectionsJson);
                LinkedHashMap sectionMap = new LinkedHashMap();
                Iterator keys = sections.keys();

                while(keys.hasNext()) {
                    String key = (String)keys.next();
                    sectionMap.put(key, new TargetingRule(sections.optJSONObject(key)));
                }

                return sectionMap;
            }
        } catch (JSONException e) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }
        return emptyMap;
    }

    @Override
    public final int getRequestLimit() {
        synchronized(this) {
            // Defaults to 100 and reads under the lock. getSettings must not return null here.
            return this.getSettings().optInt(this.limitKey, 100);
        }
    }

    @Override
    public final int getRequestDelay() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        return config.optInt(this.timeoutKey, this.defaultTimeout);
    }

    @Override
    public final int getRetryDelay() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        // Missing settings or key gives 2000 ms; a negative stored value is clamped, e.g. -500
        // becomes 0.
        if(config == null) {
            return 2000;
        }
        return Math.max(0, config.optInt(this.maxWaitKey, 2000));
    }

    @Override
    public final String getLanguage() {
        JSONObject config;
        synchronized(this) {
            config = this.settings;
        }
        // Falls back to defaultLanguage when the settings lack the key.
        return config.optString(StringFog.decrypt("", ""), this.defaultLanguage);
    }

    @Override
    public final void initialize(Context context, NetworkMonitor networkMonitor, StringConstants constants, InitCallback initCallback, boolean isTestMode) {
        this.storage = new BackgroundStorage(context, PREFS_NAME, PREFS_KEY);
        this.controller = networkMonitor;
        this.ready = false;
        this.testMode = isTestMode;
        this.appInfo = constants;
        this.handler = new Handler(Looper.getMainLooper());
        // One ReportPayload backs all four sections and becomes configSource after the stored
        // config is applied.
        ReportPayload source = new ReportPayload();
        this.settingsSection = new SettingsSection(source);
        this.networkSection = new NetworkSection(source);
        this.dataSection = new JsonKeyStore(source);
        this.sectionUpdater = new AdIdentity();
        String storedConfig = this.storage.get(CONFIG_KEY);
        JSONObject config;
        // Any missing or non-JSON stored value falls back to an empty object, so applyConfig
        // always receives a non-null config.
        if(storedConfig != null) {
            try {
                config = new JSONObject(storedConfig);
            } catch (JSONException e) {
                config = new JSONObject();
            }
        } else {
            config = new JSONObject();
        }

        // The sections must exist before this call because applyConfig forwards to each of them.
        this.applyConfig(config);
        this.configSource = source;
        this.callback = initCallback;
        this.queue = new ArrayList();
        this.pendingRequests = new ArrayList();
    }

    @Override
    public final void load(Context context, SessionState tracker, boolean scheduleInitCheck) {
        this.lastElapsedTime = SystemClock.elapsedRealtime();
        this.listener = tracker;
        // The init-check delay is read from the registry singleton's settings, not necessarily
        // this instance's. With no delayKey it is 3,000 ms.
        if(scheduleInitCheck) {
            InitCheckTask initCheckTask = new InitCheckTask(this);
            AdTypeFilter instance = (AdTypeFilter)FilterRegistry.getInstance();
            JSONObject instanceSettings;
            synchronized(instance) {
                instanceSettings = instance.settings;
            }

            TaskRunner.postToMainDelayed(initCheckTask, instanceSettings.optInt(instance.delayKey, instance.defaultRetryDelay));
        }

        this.resetReady();
        JSONObject requestBody = new JSONObject();

        try {
            String lastFetch = this.storage.get(LAST_FETCH_KEY);
            // An empty or missing stamp means 0. If building the device info throws a
            // JSONException, the body stays the empty object made above and the request is still
            // sent.
            long lastFetchTime = !TextUtils.isEmpty(lastFetch)?Long.parseLong(lastFetch):0L;
            requestBody = (new ReporterBase(context, tracker, lastFetchTime)).getDeviceInfo(this.getController().receiver.isConnected());
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
        }

        NetworkMonitor networkMonitor = this.getController();
        StringConstants constants = this.appInfo;
        String path = StringFog.decrypt("", "");
        // Null base URL and null path are treated as empty, and the URL is base, then a separator,
        // then path.
        String baseUrl = constants.primaryText;
        if(baseUrl == null) {
            baseUrl = "";
        }

        String url = (new StringBuilder()).append(baseUrl).append(StringFog.decrypt("", "")).append(path == null?"":path).toString();
        boolean resumeEnabled = this.hasRaw();
        boolean retry = true;
        // For example, with resume on, a limit of 3 and retryCount 1, retry stays true; at
        // retryCount 3 it becomes false. With resume off, retry is always false.
        if(!resumeEnabled || this.retryCount == this.getRetryCount()) {
            retry = false;
        }

        ResponseHandler retryScheduler = new ResponseHandler(this, context, tracker);
        if(!TextUtils.isEmpty(url)) {
            AdRequestTask adRequestTask = new AdRequestTask(requestBody, url, tracker, context, retry);
            // When the monitor reports started, this request is not run and only an error line is
            // logged.
            if(networkMonitor.started) {
                Logger.logError(NetworkMonitor.logTag, StringFog.decrypt("", ""));
            } else {
                RequestTask requestTask = new RequestTask(networkMonitor, retryScheduler, adRequestTask);

                try {
                    // Each load creates its own single-thread executor for the RequestTask. Any
                    // throwable from handing it over is logged rather than propagated.
                    Executors.newSingleThreadExecutor().execute(requestTask);
                } catch (Throwable e) {
                    ErrorReporter.logError(AppConstants.TAG, StringFog.decrypt("", ""), e, false);
                }
            }
        } else {
            // With an empty URL nothing is sent; only a verbose line is logged.
            String logTag = NetworkMonitor.logTag;
            Logger.logVerboseIf(logTag, logTag, StringFog.decrypt("", ""), true);
        }

    }

    @Override
    public final synchronized void applyConfig(JSONObject config) {
        // When config carries a nested object under this key, it is passed to JsonUtils.mergeInto
        // with config as the target and the flag false. This happens before the parent and
        // sections see config.
        if(config.has(StringFog.decrypt("", ""))) {
            JsonUtils.mergeInto(config, config.optJSONObject(StringFog.decrypt("", "")), false);
        }

        // The parent is applied first, then the settings, network, data and identity sections in
        // that order. The method is synchronized, so this runs under the lock the getters use for
        // their snapshot.
        super.applyConfig(config);
        this.settingsSection.applyConfig(config);
        this.networkSection.applyConfig(config);
        this.dataSection.applyConfig(config);
        this.sectionUpdater.applyConfig(config);
    }
}
