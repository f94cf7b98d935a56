/*
 * The SDK core singleton that the other classes reach through getInstance. start keeps the
 * application context, params and host, and tracks the current activity. It registers the purchase
 * delegate, starts remote config and store country, and then creates and inits each module in the
 * build. Last it fetches remote config and the CCPA country. The fields are volatile, so readers
 * on background threads see the values from the latest start. currentActivity is a weak reference,
 * so the core never keeps a destroyed activity alive.
 */
package games.my.mrgs.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.ccpa.MRGSCCPA;
import games.my.mrgs.ccpa.internal.MRGSCCPAImpl;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.diagnostics.SelfDiagnostics;
import games.my.mrgs.internal.metrics.GooglePurchaseResponseParser;
import games.my.mrgs.internal.metrics.MetricsUploadDelegate;
import games.my.mrgs.internal.store.StoreCountry;
import games.my.mrgs.internal.utils.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class MRGServiceImpl extends MRGService {
    private static final String TAG = "MRGService";
    public static final String ACTION_PURCHASE = "purchase";
    private static final MRGServiceImpl INSTANCE = new MRGServiceImpl();

    /**
     * The application context, not an activity, unless the context had no application context.
     */
    private volatile Context appContext;
    private volatile MRGServiceParams params;
    private volatile MRGSHost host;
    /**
     * Becomes true only after every module has been tried, and stays true even when some failed.
     */
    private volatile boolean initialized = false;
    private volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Synchronized because modules may be read from other threads. It is emptied at the start of
     * each new start.
     */
    private final List<MRGSLifecycleModule> modules = Collections.synchronizedList(new ArrayList<>());
    private final ActivityTracker activityTracker = new ActivityTracker();

    private MRGServiceImpl() {
    }

    public static MRGServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK once per application: keeps the context and current activity, starts the
     * modules this build has and hands them the remote config as it arrives.
     */
    public synchronized void start(Context context, MRGServiceParams serviceParams) {
        Preconditions.checkNotNull(context, "MRGService: context is null");
        Preconditions.checkNotNull(serviceParams, "MRGService: params are null");
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A repeated start with the same application context returns at once. A different context
        // runs the whole start again and replaces params, host and modules.
        if (initialized && application == appContext) {
            MRGSLog.d(TAG + " is already initialized");
            return;
        }
        MRGSLog.setDebuggable(serviceParams.isDebuggable());
        MRGSLog.d(TAG + " start, appId: " + serviceParams.getAppId());
        SelfDiagnostics.core.start(SelfDiagnostics.Tests.CORE_INITIALIZATION);

        appContext = application;
        params = serviceParams;
        // Built even when the params have no host; isSet is then false, and server requests fail.
        host = new MRGSHost(serviceParams.getHost());
        modules.clear();
        // The tracker only sees lifecycle events from now on, so an activity passed to start
        // counts as current at once.
        if (context instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) context);
        }
        // Unregistering first means a repeated start does not register the tracker twice.
        if (application instanceof Application) {
            ((Application) application).unregisterActivityLifecycleCallbacks(activityTracker);
            ((Application) application).registerActivityLifecycleCallbacks(activityTracker);
        }

        // Registered before the modules start, so purchase uploads from any module already find
        // their delegate.
        MRGSTransferManager.setDelegate(ACTION_PURCHASE,
                new MetricsUploadDelegate(new GooglePurchaseResponseParser(), ACTION_PURCHASE));
        MRGSRemoteConfig remoteConfig = MRGSRemoteConfig.getInstance();
        remoteConfig.start(application);
        StoreCountry.start(application, serviceParams.getPlatform());

        // Modules start after remote config has started, so they can be added as listeners before
        // the fetch below.
        boolean allStarted = startModules(serviceParams, remoteConfig);
        initialized = true;

        remoteConfig.fetch(TransferManager.getClient(), host, serviceParams.getAppId());
        ((MRGSCCPAImpl) MRGSCCPA.getInstance()).fetchCountyIfNeeded(application, MRGSDevice.getInstance().getCountry());
        // Diagnostics pass only when each module in the build started. Modules absent from the
        // build do not count against this.
        if (allStarted) {
            SelfDiagnostics.core.pass(SelfDiagnostics.Tests.CORE_INITIALIZATION);
        }
    }

    private boolean startModules(MRGServiceParams serviceParams, MRGSRemoteConfig remoteConfig) {
        Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> moduleParams = new HashMap<>();
        Map<String, JSONObject> deeplinks = new HashMap<>();
        boolean allStarted = true;
        // Tried in enum declaration order, so a module can find in the shared maps what an earlier
        // module put there.
        for (MRGSModules module : MRGSModules.values()) {
            MRGSLifecycleModule instance = module.newInstance();
            // null means the class is absent or could not be created. Either way the module is
            // skipped without marking the start as incomplete.
            if (instance == null) {
                MRGSLog.d(TAG + " module not in this build: " + module.moduleName);
                continue;
            }
            boolean started;
            try {
                // Both maps start empty for each start and are shared across all modules in this
                // loop.
                started = instance.init(this, serviceParams, moduleParams, deeplinks);
            } catch (Throwable e) {
                MRGSLog.error(TAG + " module " + module.moduleName + " failed to start", e);
                started = false;
            }
            if (!started) {
                allStarted = false;
                continue;
            }
            modules.add(instance);
            // Only modules that implement the listener get remote config updates.
            if (instance instanceof MRGSRemoteConfig.OnUpdateConfigListener) {
                remoteConfig.addListener((MRGSRemoteConfig.OnUpdateConfigListener) instance);
            }
            MRGSLog.d(TAG + " module started: " + instance.getName() + " " + instance.getVersionString());
        }
        return allStarted;
    }

    public Context getContext() {
        return appContext;
    }

    public MRGServiceParams getParams() {
        return params;
    }

    public MRGSHost getHost() {
        return host;
    }

    /**
     * This build has no AppsFlyer module, so there is no AppsFlyer id.
     */
    public String getAppsFlyerId() {
        return null;
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    public void onAdOpen(String adUnit) {
        MRGSLog.d(TAG + " ad opened: " + adUnit);
    }

    public void onAdLoaded(double revenue, String currency, String adUnit) {
        MRGSLog.d(TAG + " ad loaded: " + adUnit + ", revenue: " + revenue + " " + currency);
    }

    /**
     * Created and resumed events make an activity current. A destroyed activity is forgotten only
     * if it is still the current one, so destroying a background activity keeps the foreground
     * one.
     */
    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
