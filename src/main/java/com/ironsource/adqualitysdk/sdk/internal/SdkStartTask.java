/*
 * Performs the SDK start as one background task. It copies the config into the shared LockState
 * and its session settings, then builds the collaborators in the order they depend on each other:
 * network monitor, storage, filter registry, event dispatcher, request session, controller,
 * revenue reporter and network manager. Along the way it hooks callbacks from those objects back
 * to this task. Whether primaryKey is non-empty decides, throughout the method, which key is
 * logged, stored and passed to SdkInitializer. Any Throwable stops the remaining steps and is
 * reported to the init listeners.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Map;
import java.util.UUID;

public final class SdkStartTask
extends BaseRunnable {
    public final LockState core;
    public final ISAdQualityConfig config;
    /**
     * Preferred key; when it is null or empty, secondaryKey takes its place in every step of
     * execute2.
     */
    public final String primaryKey;
    public final String secondaryKey;
    public final Application application;
    public final Activity activity;

    public SdkStartTask(LockState lockState, ISAdQualityConfig iSAdQualityConfig, String string2, String string3, Application application, Activity activity) {
        this.core = lockState;
        this.config = iSAdQualityConfig;
        this.primaryKey = string2;
        this.secondaryKey = string3;
        this.application = application;
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        try {
            // Starts as the configured user id; when the config reports no user id set, it is
            // replaced below by a persisted UUID before applyUserId receives it.
            String userId = this.config.getUserId();
            LockState lockState = this.core;
            ISAdQualityLogLevel iSAdQualityLogLevel = this.config.getLogLevel();
            // The log level is written while holding the LockState monitor, so code that
            // synchronizes on the same object sees the write atomically.
            synchronized (lockState) {
                lockState.logLevel = iSAdQualityLogLevel;
            }
            this.core.idleHook();
            // Computed once and reused for the log line, the settings field and the SdkInitializer
            // key, so all three use the same key.
            boolean bl = TextUtils.isEmpty(this.primaryKey);
            if (!bl) {
                String tag = StringFog.decrypt("", "");
                Logger.logInfoIf(tag, tag, StringFog.decrypt("", "") + this.primaryKey, true);
            } else {
                String tag = StringFog.decrypt("", "");
                Logger.logInfoIf(tag, tag, StringFog.decrypt("", "") + this.secondaryKey, true);
            }
            // The configuration is loaded before setSdkReady records the test-mode flag, which
            // FilterRegistry.initialize later reads through isSdkReady.
            ConfigLoader.getInstance(this.application.getApplicationContext()).load();
            LockState.setSdkReady(this.core, this.config.isTestMode());
            if (this.config.isTestMode()) {
                Logger.logErrorAlways(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            }
            try {
                // Class.forName also runs the class's static initialization when the class is
                // present; the returned Class itself is not kept.
                Class.forName(StringFog.decrypt("", ""));
            }
            catch (Throwable throwable) {
                // The class is optional; its absence is ignored.
            }
            Activity currentActivity = this.activity;
            // A given Activity is tracked directly; otherwise only the screen size is read from
            // the application context.
            if (currentActivity != null) {
                DeviceStatusInfo.trackActivity(currentActivity);
            } else {
                Context context = this.application;
                if (context != null) {
                    DeviceStatusInfo.updateScreenSize(context.getApplicationContext());
                }
            }
            // A primary key goes to advertisingId, otherwise the secondary key goes to userId; the
            // other field is left as it was.
            if (!bl) {
                LockState.getSettingsOf(this.core).advertisingId = this.primaryKey;
            } else {
                LockState.getSettingsOf(this.core).userId = this.secondaryKey;
            }
            LockState.getSettingsOf(this.core).appVersion = this.config.getInitializationSource();
            LockState.getSettingsOf(this.core).debugMode = this.config.getCoppa();
            LockState.getSettingsOf(this.core).deviceIdType = this.config.getDeviceIdType();
            if (this.config.getMetaData() != null) {
                SessionState tracker = LockState.getSettingsOf(this.core);
                Map<String, String> map = this.config.getMetaData();
                // Metadata replaces the previous extras entirely rather than merging into them;
                // one particular key, when present, is also copied to errorMessage.
                tracker.extras.clear();
                if (map != null) {
                    tracker.extras.putAll(map);
                }
                if (this.config.getMetaData().containsKey(StringFog.decrypt("", ""))) {
                    LockState.getSettingsOf(this.core).errorMessage = this.config.getMetaData().get(StringFog.decrypt("", ""));
                }
            }
            Context applicationContext = this.application.getApplicationContext();
            this.core.context = applicationContext;
            SdkInitializer.INSTANCE.init(applicationContext, !bl ? this.primaryKey : this.secondaryKey);
            this.core.connectivityMonitor = new NetworkMonitor(applicationContext);
            this.core.storage = new BackgroundStorage(applicationContext, this.core.stateLock.prefix, new String(new char[0]));
            // The registry gets the ready flag set above; InitCallback carries its result back to
            // this task.
            FilterRegistry.getInstance().initialize(applicationContext, this.core.connectivityMonitor, this.core.stateLock, new InitCallback(this), LockState.isSdkReady(this.core));
            this.core.eventDispatcher = new EventDispatcher(applicationContext, this.core.connectivityMonitor, this.core.stateLock.sdkKey);
            String versionName = AppInfo.getVersionName(applicationContext);
            PrivacyCheckStep privacyCheckStep = new PrivacyCheckStep(this, versionName);
            // Both registrations are posted only when the filter's handler exists, and without one
            // neither step is registered. Posted to the same Handler, they run in posting order:
            // the privacy check first, then the config load step.
            AdTypeFilter adTypeFilter = (AdTypeFilter) FilterRegistry.getInstance();
            Handler handler = adTypeFilter.handler;
            if (handler != null) {
                handler.post(new ListenerRegistrationTask(adTypeFilter, privacyCheckStep));
            }
            ConfigLoadStep configLoadStep = new ConfigLoadStep(this);
            AdTypeFilter adTypeFilter2 = (AdTypeFilter) FilterRegistry.getInstance();
            Handler handler2 = adTypeFilter2.handler;
            if (handler2 != null) {
                handler2.post(new ListenerRegistrationTask(adTypeFilter2, configLoadStep));
            }
            LockState.sendPendingData(this.core, applicationContext);
            this.core.eventLogger = new RequestSession(applicationContext, LockState.getSettingsOf(this.core), this.core.stateLock, this.activity != null, versionName, new Config(this));
            // Without a configured user id, the id is kept in preferences under KEY_UUID. On the
            // first start the store is empty, so a random UUID is generated and saved; later
            // starts read that value back, so the id stays the same from one start to the next.
            if (!this.config.isUserIdSet()) {
                LockState.getSettingsOf(this.core).initialized = true;
                RequestSession requestSession = this.core.eventLogger;
                BackgroundStorage preferences = new BackgroundStorage(requestSession.context, RequestSession.KEY_STORE, RequestSession.KEY_SESSION);
                String userIdKey = RequestSession.KEY_UUID;
                userId = preferences.get(userIdKey);
                if (TextUtils.isEmpty(userId)) {
                    userId = UUID.randomUUID().toString();
                    preferences.set(userIdKey, userId);
                }
            }
            // The consent listener is added only when the core reports it has started, while the
            // ready callback below is always added.
            if (this.core.isStarted()) {
                this.core.eventLogger.addListener(new ConsentCallback(this));
            }
            this.core.eventLogger.addCallback(new ReadyCallback(this));
            AdStateTracker adStateTracker = new AdStateTracker(new SdkStartTaskHolder(this));
            // The controller needs the dispatcher and event logger built above, and the revenue
            // reporter and network manager that follow need the controller and the logger, so this
            // order must hold.
            this.core.sdkLifecycle = new AdQualityController(this.core.eventDispatcher, this.core.eventLogger, versionName, adStateTracker, new ErrorCallback(this));
            LockState lockState2 = this.core;
            AdQualityController adQualityController = lockState2.sdkLifecycle;
            AdEventCallback adEventCallback = new AdEventCallback(this);
            // Ad events that reach the controller's dispatcher are routed to AdEventCallback on
            // this task.
            adQualityController.dispatcher.listener = adEventCallback;
            lockState2.revenueReporter = new RevenueReporter(this.core.sdkLifecycle);
            this.core.networkManager = new NetworkManager(this.core.eventLogger);
            Logger.logDebugAlways(StringFog.decrypt("", ""), StringFog.decrypt("", "") + this.core.stateLock.sdkKey);
            Activity startActivity = this.activity;
            // The Activity is preferred as the context for applyUserId, with the application
            // context as the fallback.
            this.core.applyUserId(startActivity != null ? startActivity : applicationContext, userId, true, false, true);
            LockState.registerConnectivityReceiver(this.core, applicationContext);
            // These are the last steps, so they run only when every earlier step succeeded.
            LockState.markInitialized(this.core);
            LockState.clearInitStarted(this.core);
        }
        catch (Throwable throwable) {
            String message = StringFog.decrypt("", "");
            ErrorReporter.logWithFlags(StringFog.decrypt("", ""), message, throwable, true, false, true);
            LockState lockState = this.core;
            ISAdQualityInitError initError = ISAdQualityInitError.EXCEPTION_ON_INIT;
            LockState.notifyInitListeners(lockState.initListeners, initError, message);
        }
    }
}
