/*
 * Tracks ad networks being monitored and sends events to their sessions. It takes network
 * descriptors from a queue and loads each network's script configuration through the event
 * dispatcher. It records per-network JSON and connector state, and sends named events to every
 * session of each connected session manager. The reporter built in the constructor is published as
 * the error reporter's weak listener, and a JSON info handler bound to this controller is added to
 * it. Shared collections are read under the controller's monitor. The connector field is volatile
 * and cleared by shutdown, so methods copy it into a local and null-check it before use.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdQualityController
{
    /**
     * Set once by shutdown. dispatchEvent checks it before sending anything, and any later
     * shutdown call returns at once.
     */
    public final AtomicBoolean shutdownFlag = new AtomicBoolean(false);

    public final EventDispatcher cacheManager;

    public final EventReporter dispatcher;

    public final String sdkKey;

    /**
     * Volatile because shutdown sets it to null while other threads may be reading it. Readers
     * copy it to a local first so a concurrent shutdown cannot null it between the check and the
     * use.
     */
    public volatile AdStateTracker connector;

    public final ErrorCallback initListener;

    public boolean initialized = false;

    public static final String LOG_TAG = StringFog.decrypt("", "");


    /**
     * Session managers that dispatchEvent walks; it iterates over a copy, so managers added or
     * removed during a dispatch are not seen mid-loop.
     */
    public volatile ArrayList connectedList = new ArrayList();


    public final ArrayList pendingList = new ArrayList();


    /**
     * Per-network JSON keyed by impression id: loadAd puts a version object here, and
     * buildJsonData nests every entry under its lower-cased key.
     */
    public final HashMap jsonDataMap = new HashMap();


    public final HashMap dataMap = new HashMap();


    public final AdContextProvider lock = new AdContextProvider();


    public static final String KEY_STATUS = StringFog.decrypt("", "");

    public static final String ANY_VERSION = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
    }


    /**
     * Handed to each ConfigRepository that loadAd creates for a new SessionManager.
     */
    public AdCache settings = AdCache.createDefaultEnvironment();


    /**
     * Targeting rules looked up by key in isRuleMatched; a key with no rule counts as no match.
     */
    public HashMap rules = new HashMap();

    /**
     * The reporter runs on the worker handler and is published through a weak reference, so the
     * error reporter does not keep it reachable by itself. A JSON info handler bound to this
     * controller is registered as one of its listeners.
     */
    public AdQualityController(EventDispatcher cacheManager, RequestSession requestSession, String sdkKey, AdStateTracker connector, ErrorCallback initListener) {
        this.cacheManager = cacheManager;
        this.dispatcher = new EventReporter(TaskRunner.workerHandler, requestSession);
        ErrorReporter.listenerRef = new WeakReference<>(dispatcher);
        JsonInfoHandler jsonInfoHandler = new JsonInfoHandler(this);
        dispatcher.listeners.add(jsonInfoHandler);
        this.sdkKey = sdkKey;
        this.connector = connector;
        this.initListener = initListener;
    }

    /**
     * These static accessors read the field under the controller's monitor and return the live
     * collection itself. Callers that mutate or iterate the result share it with the controller.
     */
    public static HashMap dataMapOf(AdQualityController controller) {
        HashMap map;
        synchronized (controller) {
            map = controller.dataMap;
        }
        return map;
    }

    public static List connectedListOf(AdQualityController controller) {
        ArrayList list;
        synchronized (controller) {
            list = controller.connectedList;
        }
        return list;
    }

    public static ArrayList pendingListOf(AdQualityController controller) {
        ArrayList list;
        synchronized (controller) {
            list = controller.pendingList;
        }
        return list;
    }

    public static HashMap jsonDataMapOf(AdQualityController controller) {
        HashMap map;
        synchronized (controller) {
            map = controller.jsonDataMap;
        }
        return map;
    }

    public final synchronized HashMap getDataMap() {
        return dataMap;
    }

    /**
     * Builds a per-session header holding the resolved settings name under the version key and the
     * config's ad unit id under the device id key. A failing put is logged and the other key is
     * still tried, so the result may be partial but is never null.
     */
    public static JSONObject buildEventJson(AdQualityController controller, SessionManager context) {
        String sessionId = context.settings.resolveName();
        JSONObject event = new JSONObject();
        try {
            event.put(EventKeys.KEY_VERSION, sessionId);
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), e, null, false);
        }
        try {
            event.put(EventKeys.KEY_DEVICE_ID, context.config.adUnitId);
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), e, null, false);
        }
        return event;
    }

    /**
     * On a JSON error this logs and returns an empty object instead of throwing.
     */
    public final JSONObject buildJsonData() {
        try {
            HashMap map;
            synchronized (this) {
                map = jsonDataMap;
            }
            return toJson(map);
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), e, null, false);
            return new JSONObject();
        }
    }

    /**
     * For each session of each connected manager, creates three tasks for the prefixed event name:
     * a ConfigTask run or posted to the background, a SessionTask run or posted to main, and an
     * ImpressionTask wrapped and posted to main. A null connectedList gives an empty loop.
     */
    public final void dispatchEvent(String eventName, List clients) {
        if (!shutdownFlag.get()) {
            List contexts = connectedList != null ? (List)new ArrayList(connectedList) : (List)new ArrayList();
            Iterator iterator = contexts.iterator();
            while (iterator.hasNext()) {
                SessionManager context = (SessionManager)iterator.next();
                List sessions = context.getSnapshot();
                Iterator sessionIterator = sessions.iterator();
                while (sessionIterator.hasNext()) {
                    AdSession session = (AdSession)sessionIterator.next();
                    String fullEventName = AdSession.EVENT_PREFIX + eventName;
                    ConfigTask configTask = new ConfigTask(session, fullEventName, clients);
                    TaskRunner.runOrPostToBackground(configTask);
                    SessionTask sessionTask = new SessionTask(session, fullEventName, clients);
                    TaskRunner.runOrPostToMain(sessionTask);
                    ImpressionTask impressionTask = new ImpressionTask(session, fullEventName, clients);
                    // A throwing post is swallowed so the remaining sessions still get their
                    // tasks.
                    try {
                        TaskRunner.postToMain(new RunnableWrapper(impressionTask));
                    } catch (Throwable throwable) {
                    }
                }
            }
        }
    }

    /**
     * Takes entries in insertion order, which LinkedHashMap keeps, and removes each before
     * handling it; the first descriptor in its list supplies the id. An empty queue posts
     * NotifyTask with the load callback to the background, which ends the chain. Example: with
     * entries A and B where A's list is empty, A is dropped and B is handled within the same call.
     */
    public final void processQueue(Context context, LinkedHashMap queue, LoadCallback loadCallback) {
        if (queue.size() > 0) {
            String key = (String)queue.keySet().iterator().next();
            String networkAdType = key;
            List adapterList = (List)queue.remove(key);
            String adId = null;
            // A null, empty or null-first list leaves adId null, and the entry is skipped by
            // recursing on the rest.
            if (adapterList != null && !adapterList.isEmpty() && (NetworkDescriptor)adapterList.get(0) != null) {
                adId = ((NetworkDescriptor)adapterList.get(0)).getId();
            }
            if (adId != null) {
                AdStateTracker tracker = connector;
                if (tracker != null) {
                    String id2 = adId;
                    // A fresh state entry is registered for the id before the init task is posted,
                    // replacing any earlier entry with the same id.
                    ConnectorStateEntry state = new ConnectorStateEntry(id2);
                    tracker.entries.put(id2, state);
                }
                // When the registry reports ready, this method does not recurse. In that case the
                // queue and load callback travel on only inside AdInitCallback.
                AdapterInitTask processQueueTask = new AdapterInitTask(this, adId, context, networkAdType, adapterList, new AdInitCallback(this, context, queue, loadCallback));
                TaskRunner.postToMain(processQueueTask);
                boolean sdkReady;
                // Readiness is read under the controller's monitor, the same lock that isReady
                // takes.
                synchronized (this) {
                    sdkReady = FilterRegistry.getInstance().isReady();
                }
                // Without a ready SDK the next queued entry is processed right away.
                if (!sdkReady) {
                    processQueue(context, queue, loadCallback);
                }
            } else {
                processQueue(context, queue, loadCallback);
            }
        } else {
            NotifyTask notifyTask = new NotifyTask(loadCallback);
            TaskRunner.postToBackground(notifyTask);
        }
    }

    // A descriptor whose SDK is absent is skipped: the queue goes on.
    public final void initAdapter(Context context, String key, String name, NetworkDescriptor adapter, SingleInitCallback callback) {
        if (!NetworkClassRegistry.canLoadClass(adapter)) {
            // The callback is still posted to the background, so a skipped descriptor reaches it
            // just as a finished load would.
            TaskRunner.postToBackground(callback);
            return;
        }
        loadAd(context, key, adapter.getId(), adapter, callback);
    }

    public final synchronized ISAdQualityInitListener getInitListener() {
        return initListener;
    }

    /**
     * Copies the key set, lower-cases each network key, and nests all entries in one object under
     * a single fixed key. Keys differing only in case collapse into one, and which entry survives
     * depends on HashSet iteration order.
     */
    public static JSONObject toJson(HashMap connectorData) throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        HashSet<String> keySet = new HashSet<String>(connectorData.keySet());
        for (String key : keySet) {
            JSONObject object = (JSONObject)connectorData.get(key);
            String networkName = key.toLowerCase();
            jsonObject.put(networkName, object);
        }
        result.put(StringFog.decrypt("", ""), jsonObject);
        return result;
    }

    /**
     * If a connector is still set, marks the named network SHOWN on it; then sets a boolean true
     * flag in the given JSON. A null JSON skips only the flag, and a JSON error there is ignored.
     */
    public final void setFlag(String networkName, JSONObject connectorData) {
        AdStateTracker tracker = connector;
        String id = networkName;
        if (tracker != null) {
            String id2 = id;
            StateChangeTask task = new StateChangeTask(tracker, id2, AdState.SHOWN);
            TaskRunner.runOrPostToMain(task);
        }
        if (connectorData != null) {
            try {
                connectorData.put(StringFog.decrypt("", ""), true);
            } catch (JSONException ignored) {
            }
        }
    }

    public final synchronized boolean isReady() {
        return FilterRegistry.getInstance().isReady();
    }

    /**
     * getAndSet makes only the first call post ShutdownTask and the connector teardown. The
     * connector is captured before the field is cleared, so the teardown task still receives it.
     */
    public final synchronized void shutdown() {
        if (shutdownFlag.getAndSet(true)) {
            return;
        }
        AdStateTracker connector = this.connector;
        ShutdownTask shutdownTask = new ShutdownTask(this);
        TaskRunner.postToBackground(shutdownTask);
        if (connector != null) {
            ConnectorTask connectorTask = new ConnectorTask(connector);
            TaskRunner.runOrPostToMain(connectorTask);
        }
        this.connector = null;
    }

    /**
     * True only when a rule exists for the key and that rule matches this controller's sdkKey.
     */
    public final boolean isRuleMatched(String key) {
        boolean rulesContainsKey = rules.containsKey(key);
        if (rulesContainsKey) {
            TargetingRule validator = (TargetingRule)rules.get(key);
            String sdkKey = this.sdkKey;
            boolean validationResult = validator.matches(sdkKey);
            if (validationResult) {
                return true;
            }
        }
        return false;
    }

    public final synchronized boolean isAvailable() {
        // Requires both an enabler and readiness, each read from the registry singleton.
        return FilterRegistry.getInstance().hasEnabler() && isReady();
    }

    public final synchronized List getConnectedList() {
        return connectedList;
    }

    /**
     * Under the controller's monitor, releases the token table. If a connector remains, it is
     * asked whether it is available given the controller's own availability. True reports success
     * to the init listener and false reports a connector load timeout. After shutdown the
     * connector is null, so neither listener method is called.
     */
    public static void notifyInitResult(AdQualityController controller) {
        synchronized (controller) {
            TokenTable.release();
            AdStateTracker connector = controller.connector;
            if (connector != null) {
                boolean isAvailable = connector.isAvailable(controller.isAvailable());
                if (isAvailable) {
                    controller.getInitListener().adQualitySdkInitSuccess();
                } else {
                    ISAdQualityInitListener initListener = controller.getInitListener();
                    initListener.adQualitySdkInitFailed(ISAdQualityInitError.CONNECTOR_LOAD_TIMEOUT, StringFog.decrypt("", ""));
                }
                return;
            }
        }
    }

    /**
     * Picks the request for the network's script. If a data section exists, a CachedRequest is
     * used only when the section holds non-empty data for this network's name; otherwise no
     * request is made. With no data section, a plain SimpleRequest is used. Without a request, the
     * callback is posted straight away.
     */
    public final void loadAd(Context context, String networkAdType, String impressionId, NetworkDescriptor impressionData, BaseRunnable queueCallback) {
        // Wraps the queue callback with its own fresh AtomicBoolean; a null queue callback leaves
        // the wrapper null.
        final SingleInitCallback adCallback = (queueCallback == null) ? (SingleInitCallback)null : new SingleInitCallback(new AtomicBoolean(false), queueCallback);
        String appKey = FilterRegistry.getInstance().getServerUrl();
        SimpleRequest event = null;
        boolean hasData = ((AdTypeFilter) FilterRegistry.getInstance()).dataSection.hasKey();
        if (hasData) {
            String data = ((AdTypeFilter) FilterRegistry.getInstance()).dataSection.getNestedString(impressionData.getName());
            boolean dataEmpty = TextUtils.isEmpty(data);
            boolean dataNotEmpty = !dataEmpty;
            if (dataNotEmpty) {
                CachedRequest keyedEvent = new CachedRequest(StringFog.decrypt("", "") + impressionData.getName(), appKey, data);
                event = keyedEvent;
            }
        } else {
            SimpleRequest jsonEvent = new SimpleRequest(StringFog.decrypt("", "") + impressionData.getName(), appKey);
            event = jsonEvent;
        }

        if (event != null) {
            NetworkBridge impressionData2 = impressionData.getAdapter();
            final NetworkBridge impressionData3 = impressionData2;
            String className = impressionData3.resolveName();
            HashMap map;
            synchronized (this) {
                map = jsonDataMap;
            }
            // The adapter's resolved name is stored under the impression id before loading starts,
            // so buildJsonData includes this network from this point on.
            JSONObject json = new JSONObject();
            try {
                json.put(EventKeys.KEY_VERSION, className);
            } catch (JSONException e) {
                Logger.logErrorWithThrowable(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), e, null, false);
            }
            String key = impressionId;
            map.put(key, json);
            AdStateTracker tracker = connector;
            if (tracker != null) {
                String id2 = impressionId;
                StateChangeTask task = new StateChangeTask(tracker, id2, AdState.LOADED);
                TaskRunner.runOrPostToMain(task);
            }
            EventDispatcher cache = cacheManager;
            TrackingUrlBuilder dedupEvent = EventDispatcher.prepareEvent(event);
            String rawKey = dedupEvent.buildUrl();
            String primaryKey = rawKey.replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            // Whether the store already holds this request's normalized URL is captured for
            // AdLoadCallback before sendEventOrQueue runs.
            boolean hasValue = cache.store.get(primaryKey) != null;
            AdLoadCallback cacheCallback = new AdLoadCallback(this, hasValue, impressionId, context, impressionData2, networkAdType, impressionData, adCallback);
            String key2 = cacheManager.sendEventOrQueue(event, cacheCallback);
            final String key3 = key2;
            // the network's sessions start from its stored script configuration; without one there is nothing to start yet
            AdLoadTask loadTask = new AdLoadTask(this, key3 == null ? null : new SessionManager(context, new ConfigRepository(key3, settings), dispatcher, lock, impressionData3), impressionData, networkAdType, false, adCallback, impressionId, impressionData3, context);
            // A cached event is handled without delay unless a fixed delay is configured.
            long primaryCacheMiss = 0;
            boolean hasFixedDelay = FilterRegistry.getInstance().isLimitAdTracking();
            // Example with a retry delay of 3000: when the limit flag is set, the task is delayed
            // 3000 either way. Otherwise it gets a delay of 0 when the normalized URL is already
            // stored, and 3000 when it is not.
            if (hasFixedDelay) {
                int delay = FilterRegistry.getInstance().getRetryDelay();
                primaryCacheMiss = (long)delay;
            } else {
                EventDispatcher cache2 = cacheManager;
                TrackingUrlBuilder dedupEvent2 = EventDispatcher.prepareEvent(event);
                String rawKey2 = dedupEvent2.buildUrl();
                String primaryKey2 = rawKey2.replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                boolean hasValue2 = cache2.store.get(primaryKey2) != null;
                if (hasValue2) {
                    primaryCacheMiss = 0;
                } else {
                    int delay = FilterRegistry.getInstance().getRetryDelay();
                    primaryCacheMiss = (long)delay;
                }
            }
            TaskRunner.postToBackgroundDelayed(loadTask, primaryCacheMiss);
        } else {
            TaskRunner.postToBackground(adCallback);
        }
    }

}
