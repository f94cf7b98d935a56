/*
 * Implements the public SDK entry points as one process-wide instance whose lifecycle flags gate
 * almost every call. initialize and initializeWithGameId resolve an Application from the given
 * Context and pass it to startSdk. startSdk merges any config stored earlier by setConfig, checks
 * the ids, sets initStarted under the instance lock and posts an SdkStartTask to a background
 * thread. The static helpers at the end let other code flip initialized, sdkReady and initStarted
 * under the same lock. Most calls read shutdown first and usually initialized, then either log an
 * error or hand work to TaskRunner or FilterRegistry; after shutdownSdk, init, config, listener,
 * user, segment, metadata and revenue calls all refuse.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public final class LockState extends IronSourceAdQuality {
    public static final String LOG_TAG = StringFog.decrypt("", "");
    public static final String CONFIG_KEY = StringFog.decrypt("", "");
    /**
     * Lazily created by getInstance and shared by every caller in the process.
     */
    public static LockState instance;

    public EventDispatcher eventDispatcher;
    public RevenueReporter revenueReporter;
    public NetworkManager networkManager;
    public BackgroundStorage storage;
    public RequestSession eventLogger;
    /**
     * Its receiver is unregistered during shutdownSdk, so this must be set before a shutdown can
     * succeed.
     */
    public NetworkMonitor connectivityMonitor;
    public ISAdQualityAdListener adListener;
    public AdQualityController sdkLifecycle;
    public Context context;
    public ISAdQualityConfig config;

    /**
     * Holds the session id, the extras map filled by setMetaData, the consent flag and an error
     * message. Every user-id, metadata and config path reads or writes this one object.
     */
    public final SessionState settings = new SessionState();
    public boolean initialized = false;
    /**
     * Set in startSdk once the checks inside the lock pass, so a second concurrent init sees it
     * and is rejected. It is cleared again when later validation fails or through
     * clearInitStarted, so a corrected init can be retried.
     */
    public boolean initStarted = false;
    /**
     * Terminal flag set only inside shutdownSdk. Nothing in this class resets it.
     */
    public boolean shutdown = false;
    public boolean sdkReady = false;
    public boolean started = false;
    public ISAdQualityLogLevel logLevel = ISAdQualityLogLevel.INFO;
    /**
     * Collects the init listeners of the accepted config so shutdownSdk can notify them later. The
     * copy-on-write set lets that notification iterate while another thread adds listeners.
     */
    public final CopyOnWriteArraySet initListeners = new CopyOnWriteArraySet<>();

    public final StringConstants stateLock = new StringConstants();

    static {
        StringFog.decrypt("", "");
        instance = null;
    }

    /**
     * Creation is guarded by the class monitor, so concurrent first calls produce a single
     * instance.
     */
    public static LockState getInstance() {
        synchronized (LockState.class) {
            if (instance == null) {
                instance = new LockState();
            }
        }
        return instance;
    }

    /**
     * These synchronized readers use the same monitor as the static helpers below, which lock on
     * the instance itself.
     */
    public final synchronized boolean isShutdown() {
        return shutdown;
    }

    public final synchronized boolean isInitialized() {
        return initialized;
    }

    public final synchronized boolean isStarted() {
        return started;
    }

    /**
     * Only records an intent to start before init. The call is refused with a log after shutdown
     * or once initialization has completed. Nested synchronized reads are safe because Java
     * monitors are re-entrant.
     */
    public final synchronized void markStarted() {
        if (isShutdown()) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return;
        }

        if (isInitialized()) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return;
        }

        started = true;
    }

    public final synchronized void idleHook() {
    }

    @Override
    public final void initialize(Context context, String appKey) {
        initialize(context, appKey, null);
    }

    @Override
    public final void initialize(Context context, String appKey, ISAdQualityConfig adQualityConfig) {
        // Tries the Context itself, then its application context, then the Activity's application.
        // The Activity branch is reached only when getApplicationContext is not an Application;
        // only that branch passes an Activity on. A null context falls through to the error
        // branch.
        if (context instanceof Application) {
            startSdk((Application) context, null, appKey, null, adQualityConfig);
        } else if (context != null && context.getApplicationContext() instanceof Application) {
            startSdk((Application) context.getApplicationContext(), null, appKey, null, adQualityConfig);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            startSdk(activity.getApplication(), activity, appKey, null, adQualityConfig);
        } else {
            String msg = StringFog.decrypt("", "");
            Logger.logErrorAlways(LOG_TAG, msg);
            // Without a config there is no listener set, and notifyInitListeners then does
            // nothing.
            Set listeners = adQualityConfig != null ? adQualityConfig.getAdQualityInitListeners() : null;
            notifyInitListeners(listeners, ISAdQualityInitError.EXCEPTION_ON_INIT, msg);
        }
    }

    @Override
    public final void initializeWithGameId(Context context, String gameId) {
        initializeWithGameId(context, gameId, null);
    }

    @Override
    public final void initializeWithGameId(Context context, String gameId, ISAdQualityConfig adQualityConfig) {
        // A non-null gameId is what startSdk later uses to choose ILLEGAL_GAME_ID over
        // ILLEGAL_APP_KEY. That is why null becomes an empty string here.
        if (gameId == null) {
            gameId = "";
        }

        if (context instanceof Application) {
            startSdk((Application) context, null, null, gameId, adQualityConfig);
        } else if (context != null && context.getApplicationContext() instanceof Application) {
            startSdk((Application) context.getApplicationContext(), null, null, gameId, adQualityConfig);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            startSdk(activity.getApplication(), activity, null, gameId, adQualityConfig);
        } else {
            String msg = StringFog.decrypt("", "");
            Logger.logErrorAlways(LOG_TAG, msg);
            Set listeners = adQualityConfig != null ? adQualityConfig.getAdQualityInitListeners() : null;
            notifyInitListeners(listeners, ISAdQualityInitError.EXCEPTION_ON_INIT, msg);
        }
    }

    @Override
    public final void setConfig(ISAdQualityConfig adQualityConfig) {
        boolean isShutdown;
        synchronized (this) {
            isShutdown = shutdown;
        }
        if (isShutdown) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return;
        }

        if (isInitStarted()) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return;
        }

        config = adQualityConfig;
    }

    @Override
    public final void changeUserId(String userId) {
        try {
            if (canChangeUserId(userId)) {
                boolean isChanged = !userId.equals(getSettings().getSessionId());

                boolean isAppInForeground = AppStateRegistry.getInstance().isInForeground();
                if (isChanged && isAppInForeground) {
                    final RequestSession eventLogger = this.eventLogger;
                    // Only when the id really changes and the app is in the foreground is an
                    // EventSendRetryTask run or posted in the background.
                    TaskRunner.runOrPostToBackground(new EventSendRetryTask(eventLogger));
                }

                applyUserId(context, userId, isChanged, true, isAppInForeground);
            }
        } catch (Exception e) {
            // Exceptions from the whole flow are logged here, not thrown to the caller.
            String msg = MessageFormatter.format("", "", new StringBuilder(), userId);
            ErrorReporter.logWithFlags(LOG_TAG, msg, e, true, false, true);
        }
    }

    /**
     * Returns false with a logged error after shutdown, before initialization completes, or for a
     * null or empty id. Otherwise it returns true.
     */
    public final boolean canChangeUserId(String userId) {
        boolean isShutdown;
        synchronized (this) {
            isShutdown = shutdown;
        }
        if (isShutdown) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return false;
        }

        if (!isInitialized()) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return false;
        }

        if (TextUtils.isEmpty(userId)) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return false;
        }

        return true;
    }

    /**
     * The previous id is read before the new one is saved, so the ConfigLoadTask can be given both
     * the old id and the change flag.
     */
    public final void applyUserId(Context context, String userId, boolean isChanged, boolean isApi, boolean isAppInForeground) {
        String currentUserId = getSettings().getSessionId();

        // Save user ID in settings
        getSettings().setSessionId(userId);
        // The value check only picks which log line to write. The id has already been stored
        // whatever it is.
        if (userId == null) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
        } else if (userId.equals(StringFog.decrypt("", ""))) {
            Logger.logErrorAlways(LOG_TAG,
                    MessageFormatter.append("", "", new StringBuilder(), userId)
                            .append(StringFog.decrypt("", "")).toString());
        } else {
            Logger.logInfoIf(LOG_TAG, LOG_TAG, MessageFormatter.format("", "", new StringBuilder(), userId), true);
        }
        // The ConfigLoadTask is posted only if the registry already has a handler. Otherwise that
        // step is skipped silently.
        AdTypeFilter registry = (AdTypeFilter) FilterRegistry.getInstance();
        ConfigLoadTask loadTask = new ConfigLoadTask(this, isChanged, context, isApi, currentUserId, isAppInForeground);
        Handler handler = registry.handler;
        if (handler != null) {
            handler.post(new RegistryTask(registry, loadTask));
        }
        // A config cached in the metadata extras takes priority. It is applied at once with
        // lastElapsedTime reset to 0 and the settings set as listener, and the registry load below
        // is skipped.
        JSONObject loadedConfig = loadCachedConfig();
        if (loadedConfig != null) {
            AdTypeFilter cachedRegistry = (AdTypeFilter) FilterRegistry.getInstance();
            SessionState tracker = getSettings();
            cachedRegistry.lastElapsedTime = 0L;
            cachedRegistry.listener = tracker;
            cachedRegistry.applyConfig(loadedConfig);
            cachedRegistry.preloadCache();
            cachedRegistry.postUpdate();
            return;
        }
        // Without a cached config, the registry is asked to load using the current settings.
        FilterRegistry.getInstance().load(context, getSettings(), true);
    }

    @Override
    public final void setMetaData(String key, String value) {
        try {
            boolean isShutdown;
            synchronized (this) {
                isShutdown = shutdown;
            }
            if (isShutdown) {
                Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
                return;
            }

            // Before initialization the call only logs a warning, and only in debug mode or when
            // the log level allows WARNING. In every case nothing is stored.
            if (!isInitialized()) {
                String tag = LOG_TAG;
                String msg = StringFog.decrypt("", "");
                if (Logger.isDebugMode()) {
                    Log.w(Logger.getTag(tag), msg);
                    return;
                }
                if (Logger.getLogLevel().shouldPrintLog(ISAdQualityLogLevel.WARNING)) {
                    Log.w(Logger.getTag(tag), msg);
                    return;
                }
            } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // Reserved keys skip both the size and the length checks below.
                if (!MapValidator.RESERVED_KEYS.contains(key)) {
                    // When MapValidator.hasRoom reports true for the current extras and this key,
                    // the entry is refused with an error log.
                    if (MapValidator.hasRoom(getSettings().extras, key)) {
                        Logger.logErrorAlways(LOG_TAG,
                                StringFog.decrypt("", "") + key
                                        + StringFog.decrypt("", "") + "5"
                                        + StringFog.decrypt("", ""));
                        return;
                    }

                    // Key and value are each checked against a length bound of 64, and either
                    // failing rejects the pair.
                    if (!ContentUtils.isLengthValid(key, 64)
                            || !ContentUtils.isLengthValid(value, 64)) {
                        Logger.logErrorAlways(LOG_TAG,
                                StringFog.decrypt("", "") + key
                                        + StringFog.decrypt("", "") + "1"
                                        + StringFog.decrypt("", "") + "64"
                                        + StringFog.decrypt("", ""));
                        return;
                    }
                }

                SessionState tracker = getSettings();
                if (key != null) {
                    // A null value would remove the key. Here it is never null, because empty
                    // values were filtered out above.
                    if (value == null) {
                        tracker.extras.remove(key);
                    } else {
                        tracker.extras.put(key, value);
                    }
                }
                // One particular metadata key is also copied into the settings' errorMessage,
                // after being stored in extras.
                if (StringFog.decrypt("", "").equals(key)) {
                    getSettings().errorMessage = value;
                    return;
                }
            }
        } catch (Exception e) {
            String msg = MessageFormatter.format("", "", new StringBuilder(), key);
            ErrorReporter.logWithFlags(LOG_TAG, msg, e, true, false, true);
        }
    }

    @Override
    public final void setSegment(ISAdQualitySegment isAdQualitySegment) {
        boolean isShutdown;
        synchronized (this) {
            isShutdown = shutdown;
        }
        if (isShutdown) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return;
        }

        // Only the shutdown check happens here. Validation and reporting of the segment run in
        // SegmentDataReporter on a background thread.
        TaskRunner.postToBackground(new SegmentDataReporter(this, isAdQualitySegment));
    }

    @Override
    public final void setUserConsent(boolean hasUserConsent) {
        // Written directly, with no shutdown or initialization check, so consent can be set at any
        // time.
        getSettings().enabled = hasUserConsent;
    }

    @Override
    public final void sendCustomMediationRevenue(ISAdQualityCustomMediationRevenue customMediationRevenue) {
        boolean isShutdown;
        synchronized (this) {
            isShutdown = shutdown;
        }
        if (isShutdown) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return;
        }

        if (!isInitialized()) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return;
        }

        // LevelPlay revenue with custom data is handled separately
        if (customMediationRevenue != null
                && customMediationRevenue.getMediationNetwork() == ISAdQualityMediationNetwork.LEVEL_PLAY
                && customMediationRevenue.getCustomData() != null
                && customMediationRevenue.getCustomData().length() > 0) {
            RevenueReporter reporter = revenueReporter;
            TaskRunner.postToBackground(new RevenueReportFlagTask(reporter, customMediationRevenue));
            return;
        }

        RevenueReporter reporter = revenueReporter;
        // A null revenue object gets past both guards and then returns with no log.
        if (customMediationRevenue != null) {
            // Negative revenue is rejected. Zero is accepted.
            if (customMediationRevenue.getRevenue() < 0.0) {
                Logger.logErrorAlways(RevenueReporter.LOG_TAG, StringFog.decrypt("", ""));
                return;
            }
            ISAdQualityMediationNetwork mediationNetwork = customMediationRevenue.getMediationNetwork();
            // The network must be non-null and must map to a non-empty name through
            // RevenueReporter.networkName. Otherwise the error log at the end of the method is
            // written.
            if (mediationNetwork != null && !TextUtils.isEmpty(RevenueReporter.networkName(mediationNetwork))) {
                ISAdQualityAdType adType = customMediationRevenue.getAdType();
                // Only interstitial, video, rewarded video and rewarded ad types are reported. Any
                // other type is refused with a log.
                if (adType != ISAdQualityAdType.INTERSTITIAL && adType != ISAdQualityAdType.VIDEO
                        && adType != ISAdQualityAdType.REWARDED_VIDEO && adType != ISAdQualityAdType.REWARDED
                        && (customMediationRevenue.getMediationNetwork() != ISAdQualityMediationNetwork.LEVEL_PLAY
                        || customMediationRevenue.getCustomData() == null
                        || customMediationRevenue.getCustomData().length() <= 0)) {
                    Logger.logErrorAlways(RevenueReporter.LOG_TAG, StringFog.decrypt("", ""));
                    return;
                }
                RevenueReportTask revenueTask = new RevenueReportTask(reporter, customMediationRevenue);
                // The delay comes from the registry's remote settings and falls back to 3000 when
                // there are no settings or the key is missing.
                JSONObject remoteConfig = ((AdTypeFilter) FilterRegistry.getInstance()).getSettings();
                TaskRunner.postToBackgroundDelayed(revenueTask,
                        remoteConfig != null ? remoteConfig.optInt(StringFog.decrypt("", ""), 3000)
                                : 3000);
                return;
            }
            Logger.logErrorAlways(RevenueReporter.LOG_TAG, StringFog.decrypt("", ""));
        }
    }

    public final synchronized boolean isInitStarted() {
        return initStarted;
    }

    public final synchronized SessionState getSettings() {
        return settings;
    }

    @Override
    public final void setAdListener(ISAdQualityAdListener listener) {
        boolean isShutdown;
        synchronized (this) {
            isShutdown = shutdown;
        }
        if (isShutdown) {
            Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
            return;
        }

        adListener = listener;
    }

    @Override
    public final synchronized void shutdown() {
        shutdownSdk(false);
    }

    public final void startSdk(Application application, Activity activity, String appKey,
                               String gameId, ISAdQualityConfig adQualityConfig) {
        // A null config is replaced by a default-built one, so listener and user-id lookups below
        // never see a null config.
        if (adQualityConfig == null) {
            adQualityConfig = new ISAdQualityConfig.Builder().build();
        }

        // Skip merging with the previously set config when none exists or the metadata asks for it
        boolean shouldSkipMerge;
        // Merging happens only when setConfig stored a config earlier. A metadata entry holding
        // JSON with a true flag can turn merging off. A missing entry, a false flag or a parse
        // failure all leave merging on.
        if (config == null) {
            shouldSkipMerge = true;
        } else {
            try {
                String skipFlag = adQualityConfig.getMetaData().get(StringFog.decrypt("", ""));
                if (!TextUtils.isEmpty(skipFlag)) {
                    JSONObject json = new JSONObject(skipFlag);
                    shouldSkipMerge = json.optBoolean(StringFog.decrypt("", ""));
                } else {
                    shouldSkipMerge = false;
                }
            } catch (Throwable ignored) {
                shouldSkipMerge = false;
            }
        }

        if (!shouldSkipMerge) {
            adQualityConfig = ISAdQualityConfig.merge(config, adQualityConfig);
        }

        String errorMessage = null;
        ISAdQualityInitError errorCode = null;

        // The shutdown, already-started and already-initialized checks and setting initStarted
        // happen under one lock. Of two racing init calls, only the first gets through.
        synchronized (this) {
            if (shutdown) {
                errorCode = ISAdQualityInitError.AD_QUALITY_SDK_WAS_SHUTDOWN;
                errorMessage = StringFog.decrypt("", "");
            } else if (initStarted) {
                errorCode = ISAdQualityInitError.AD_QUALITY_ALREADY_INITIALIZED;
                errorMessage = StringFog.decrypt("", "");
            } else if (initialized) {
                errorCode = ISAdQualityInitError.AD_QUALITY_ALREADY_INITIALIZED;
                errorMessage = StringFog.decrypt("", "");
            } else {
                initStarted = true;
            }
        }

        if (errorCode != null) {
            // Only the shutdown case is logged. The already-initialized cases just notify the
            // listeners of this call's config.
            if (errorCode == ISAdQualityInitError.AD_QUALITY_SDK_WAS_SHUTDOWN) {
                Logger.logErrorAlways(LOG_TAG, errorMessage);
            }
            notifyInitListeners(adQualityConfig.getAdQualityInitListeners(), errorCode, errorMessage);
            return;
        }

        // Fails only if a user id was set explicitly but is empty. A config with no user id set
        // passes.
        if (TextUtils.isEmpty(adQualityConfig.getUserId()) && adQualityConfig.isUserIdSet()) {
            String userIdMsg = StringFog.decrypt("", "");
            Logger.logErrorAlways(LOG_TAG, userIdMsg);

            // initStarted is cleared so the app can call init again with a corrected config.
            synchronized (this) {
                initStarted = false;
            }

            notifyInitListeners(adQualityConfig.getAdQualityInitListeners(),
                    ISAdQualityInitError.ILLEGAL_USER_ID, userIdMsg);
            return;
        }

        // Example: initializeWithGameId(ctx, null) turns gameId into "", so both ids are empty and
        // gameId is non-null, which gives ILLEGAL_GAME_ID. initialize(ctx, "") leaves gameId null,
        // which gives ILLEGAL_APP_KEY.
        if (TextUtils.isEmpty(appKey) && TextUtils.isEmpty(gameId)) {
            String errorMsg = (gameId != null) ?
                    StringFog.decrypt("", "") :
                    StringFog.decrypt("", "");
            ISAdQualityInitError error = (gameId != null) ?
                    ISAdQualityInitError.ILLEGAL_GAME_ID : ISAdQualityInitError.ILLEGAL_APP_KEY;
            Logger.logErrorAlways(LOG_TAG, errorMsg);

            synchronized (this) {
                initStarted = false;
            }

            notifyInitListeners(adQualityConfig.getAdQualityInitListeners(), error, errorMsg);
            return;
        }

        synchronized (this) {
            // Listeners are kept only after validation passes, so rejected calls never receive the
            // later shutdown notice.
            initListeners.addAll(adQualityConfig.getAdQualityInitListeners());
        }

        // The app-state registry is set up on the calling thread before the background start task
        // is queued.
        AppStateRegistry.getInstance().initialize(application, activity);
        TaskRunner.postToBackground(new SdkStartTask(this, adQualityConfig, appKey, gameId, application, activity));
    }

    /**
     * Runs under the instance lock and only when the SDK is initialized and not yet shut down.
     * isOwnSdk selects the reason recorded in the event and adds extra text to the log message.
     */
    public final synchronized void shutdownSdk(boolean isOwnSdk) {
        try {
            if (isShutdown()) {
                Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
                return;
            }

            if (!isInitialized()) {
                Logger.logErrorAlways(LOG_TAG, StringFog.decrypt("", ""));
                return;
            }

            StringBuilder msgBuilder = new StringBuilder(StringFog.decrypt("", ""));
            if (isOwnSdk) {
                msgBuilder.append(StringFog.decrypt("", ""));
            }

            JSONObject data = new JSONObject();
            String reasonData;
            String reasonKey;
            if (isOwnSdk) {
                reasonData = "";
                reasonKey = "";
            } else {
                reasonData = "";
                reasonKey = "";
            }
            String reason = StringFog.decrypt(reasonData, reasonKey);
            try {
                data.put(StringFog.decrypt("", ""), reason);
            } catch (JSONException ignored) {
            }

            // The shutdown event is sent before the logger is stopped further down, so it is still
            // queued.
            eventLogger.send(StringFog.decrypt("", ""), data);

            AdTypeFilter registry = (AdTypeFilter) FilterRegistry.getInstance();
            String configValue = null;
            TargetingRule entry;
            // If the registry has a TargetingRule under CONFIG_KEY with a non-empty fallbackKey,
            // that value is added to the message.
            if (CONFIG_KEY != null) {
                entry = (TargetingRule) registry.getSectionMap().get(CONFIG_KEY);
            } else {
                entry = null;
            }
            if (entry != null) {
                configValue = entry.fallbackKey;
            }
            if (!TextUtils.isEmpty(configValue)) {
                msgBuilder.append(StringFog.decrypt("", "")).append(configValue);
            }

            Logger.logDebugAlways(LOG_TAG, msgBuilder.toString());

            // Every listener gathered by successful startSdk calls gets the final message with
            // AD_QUALITY_SDK_WAS_SHUTDOWN.
            notifyInitListeners(initListeners, ISAdQualityInitError.AD_QUALITY_SDK_WAS_SHUTDOWN, msgBuilder.toString());

            // shutdown is set before the release steps, so calls that read the flag refuse from
            // here on, even if a later release step throws.
            shutdown = true;

            // Registry, config loader, lifecycle controller, network receiver, event logger,
            // initializer and service locator are released in this order. An exception skips the
            // remaining steps and is caught and logged below.
            FilterRegistry.getInstance().release();
            ConfigLoader.getInstance(context).reset();

            sdkLifecycle.shutdown();
            NetworkMonitor monitor = connectivityMonitor;
            NetworkReceiver receiver = monitor.receiver;
            receiver.appContext.unregisterReceiver(receiver);
            monitor.started = true;
            eventLogger.stop();
            SdkInitializer.INSTANCE.shutdown();
            ServiceLocator.release();
        } catch (Exception e) {
            ErrorReporter.logWithFlags(LOG_TAG, StringFog.decrypt("", ""), e, true, false, true);
        }
    }

    /**
     * Moves a pending entry out of background storage into a KeyValueStore table, encrypting it
     * with a codec keyed on SDK version, package name, device id and a fixed key. A failed write
     * is ignored, and the entry is removed from storage either way.
     */
    public static void sendPendingData(LockState lockState, Context context) {
        String pendingData = lockState.storage.get(StringFog.decrypt("", ""));
        if (!TextUtils.isEmpty(pendingData)) {
            String tableName = StringFog.decrypt("", "");
            String secretKey = StringFog.decrypt("", "");
            Context appContext = context.getApplicationContext();

            KeyValueStore store = new KeyValueStore(appContext, tableName);
            EncryptedStringCodec encryptor = new EncryptedStringCodec(
                    SdkVersionInfo.VERSION,
                    appContext.getPackageName(),
                    DeviceIdentifier.getDeviceId(appContext),
                    secretKey
            );

            String key = StringFog.decrypt("", "");
            try {
                store.putValue(key, encryptor.encrypt(pendingData));
            } catch (Throwable ignored) {
            }

            lockState.storage.remove(StringFog.decrypt("", ""));
        }
    }

    /**
     * Registers a BatteryReceiver for one intent action and delivers its callbacks on TaskRunner's
     * worker handler. A registration failure is logged, not thrown.
     */
    public static void registerConnectivityReceiver(LockState lockState, Context context) {
        try {
            BatteryReceiver receiver = new BatteryReceiver();
            IntentFilter filter = new IntentFilter(StringFog.decrypt("", ""));
            context.registerReceiver(receiver, filter, null, TaskRunner.workerHandler);
        } catch (Throwable t) {
            Logger.logErrorWithThrowable(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), t, null, true);
        }
    }

    /**
     * Locking on the instance matches the synchronized instance methods, so these static helpers
     * see the same state.
     */
    public static boolean isSdkReady(LockState lockState) {
        synchronized (lockState) {
            return lockState.sdkReady;
        }
    }

    /**
     * Returns the JSON held under one extras key, which setMetaData can store. Returns null when
     * the key is absent or the text does not parse.
     */
    public final JSONObject loadCachedConfig() {
        SessionState tracker = getSettings();

        ConcurrentHashMap extras = tracker.extras;
        if (extras != null && extras.containsKey(StringFog.decrypt("", ""))) {
            try {
                return new JSONObject((String) extras.get(StringFog.decrypt("", "")));
            } catch (JSONException ignored) {
                return null;
            }
        }

        return null;
    }

    /**
     * A null set is ignored. Otherwise the notification runs on the main thread, either directly
     * or by posting to it.
     */
    public static void notifyInitListeners(Set listeners, ISAdQualityInitError errorType, String message) {
        if (listeners == null) {
            return;
        }

        TaskRunner.runOrPostToMain(new InitListenerNotifier(listeners, errorType, message));
    }

    /**
     * Lets other code release the init guard so init can be attempted again.
     */
    public static void clearInitStarted(LockState state) {
        synchronized (state) {
            state.initStarted = false;
        }
    }

    public static void setSdkReady(LockState state, boolean ready) {
        synchronized (state) {
            state.sdkReady = ready;
        }
    }

    /**
     * Once this is set, markStarted is refused, later init attempts are reported as already
     * initialized, and user-id, metadata, revenue and shutdown calls are allowed.
     */
    public static void markInitialized(LockState state) {
        synchronized (state) {
            state.initialized = true;
        }
    }

    public static SessionState getSettingsOf(LockState state) {
        synchronized (state) {
            return state.settings;
        }
    }
}
