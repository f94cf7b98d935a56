/*
 * Runs one ad session. The constructor registers the session in a parent cache under its API key
 * and seeds a child cache with the session's variable names. dispatchPendingEvents walks the
 * configured events and skips any whose ad type appears in the shared filter. The rest go through
 * handleEvent, which queues banner, interstitial or rewarded request tasks, or installs an
 * activity listener or a watcher. Event metadata first passes through prepareEventData, which
 * rewrites keys and resolves suffixed class names through the network bridge. dispatchEvent
 * notifies the display and close callbacks and posts merged device info to the reporter's handler.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.Prode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdSession {
    /**
     * Each string constant comes from StringFog.decrypt when the class loads. handleEvent,
     * notifyListener and prepareEventData compare against them with equals, so changing one
     * changes which events or keys match.
     */
    public static final String LOG_TAG = StringFog.decrypt("", "");
    public static final String EVENT_PREFIX = StringFog.decrypt("", "");
    public static final String EVENT_TYPE_BANNER = StringFog.decrypt("", "");
    public static final String EVENT_TYPE_INTERSTITIAL = StringFog.decrypt("", "");
    public static final String EVENT_TYPE_REWARDED = StringFog.decrypt("", "");
    public static final String EVENT_TYPE_SESSION = StringFog.decrypt("", "");
    public static final String KEY_UNUSED;
    public static final String KEY_APPEND_FLAG;
    public static final String KEY_APPENDED_VALUE;
    public static final String KEY_BASE_URL;
    public static final String KEY_FLAG_ENABLED;
    public static final String EVENT_TYPE_NATIVE;
    public static final String KEY_BANNER_URL;
    public static final String KEY_INTERSTITIAL_URL;
    public static final String KEY_REWARDED_URL;

    static {
        // The decrypt calls whose results are discarded still run, in this order, before the
        // remaining keys are assigned.
        StringFog.decrypt("", "");
        KEY_UNUSED = StringFog.decrypt("", "");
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
        KEY_APPEND_FLAG = StringFog.decrypt("", "");
        KEY_APPENDED_VALUE = StringFog.decrypt("", "");
        KEY_BASE_URL = StringFog.decrypt("", "");
        KEY_FLAG_ENABLED = StringFog.decrypt("", "");
        EVENT_TYPE_NATIVE = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        KEY_BANNER_URL = StringFog.decrypt("", "");
        KEY_INTERSTITIAL_URL = StringFog.decrypt("", "");
        KEY_REWARDED_URL = StringFog.decrypt("", "");
    }

    /**
     * Supplies the config tag and network name, the settings, the session callback read by
     * prepareEventData, and the event reporter used by dispatchEvent.
     */
    public final SessionManager sdkContext;
    public final AdContextProvider contextProvider;
    public final NetworkBridge classResolver;
    public final AdSessionData sessionData;
    public final ReportParams requestExecutor;
    /**
     * Child cache built in the constructor and linked to the parent cache, with this session as
     * its context. processAdRequest passes it, and its root, to script functions.
     */
    public final AdCache adCache;

    /**
     * Set by each native-kind event in handleEvent; a later such event replaces the previous
     * watcher reference.
     */
    public Watcher scheduler;
    /**
     * Stays null until the first session-kind event. Once set, later session-kind events return
     * early, so at most one listener is added per session.
     */
    public ActivityEventForwarder receiver = null;
    public JSONObject config;

    public ResponseSink eventSender;

    /**
     * Order matters here. parentCache.assign receives this session after adCache exists, but
     * before contextProvider, classResolver, eventSender, sdkContext and requestExecutor are
     * assigned. Anything that reads those fields during assign sees null.
     */
    public AdSession(SessionManager sdkContext, AdContextProvider contextProvider,
              NetworkBridge classResolver, AdSessionData sessionData,
              AdCache parentCache) {
        this.sessionData = sessionData;
        this.adCache = new AdCache(new HashMap(), parentCache, null, null, true);
        this.adCache.context = this;

        // Every variable name is entered with a null value, so the names exist in the cache before
        // any script runs. A duplicated name ends up as one key.
        ArrayList<String> names = sessionData.getNames();
        for (String name : names) {
            adCache.variables.put(name, null);
        }

        parentCache.assign(sessionData.config.apiKey, this);

        this.contextProvider = contextProvider;
        this.classResolver = classResolver;
        this.eventSender = new ResponseSink(this);
        this.sdkContext = sdkContext;
        this.requestExecutor = new ReportParams();
    }

    /**
     * Filters and handles every configured event in order, then starts three tasks that share one
     * session id and one subscriber list.
     */
    public final void dispatchPendingEvents() {
        ArrayList<AdUnitConfig> events = this.sessionData.getEvents();
        Iterator<AdUnitConfig> it = events.iterator();

        while (it.hasNext()) {
            AdUnitConfig config = it.next();

            // The filter is a shared singleton. The ad type list is parsed from its settings only
            // while filteredAdTypes is null. When the settings hold no array, the field stays null
            // and the parse repeats for each later event.
            AdTypeFilter sdk = (AdTypeFilter) FilterRegistry.getInstance();
            // the filtered ad types are read lazily from the SDK configuration
            if (sdk.filteredAdTypes == null) {
                JSONObject configJson;
                synchronized (sdk) {
                    configJson = sdk.settings;
                }
                JSONArray array = configJson.optJSONArray(sdk.adTypesKey);
                ArrayList<ISAdQualityAdType> adTypes;
                if (array != null) {
                    adTypes = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // Entries for which fromInt returns null are dropped. For example, an
                        // array of three ints where one maps to no type yields a list of two.
                        ISAdQualityAdType type = ISAdQualityAdType.fromInt(array.optInt(i));
                        if (type != null) {
                            adTypes.add(type);
                        }
                    }
                } else {
                    adTypes = null;
                }
                sdk.filteredAdTypes = adTypes;
            }
            List<ISAdQualityAdType> sdkAdTypes = sdk.filteredAdTypes;
            ISAdQualityAdType adType = config.adType;
            // An event is skipped only when the list exists, its type is not UNKNOWN, and the list
            // contains that type. A null list lets every event through, and UNKNOWN is never
            // filtered. With a list holding one type, only events of that type are skipped.
            boolean shouldProcess = sdkAdTypes == null
                    || adType == ISAdQualityAdType.UNKNOWN
                    || !sdkAdTypes.contains(adType);

            if (shouldProcess) {
                this.handleEvent(config);
            }
        }

        // The id and the subscriber list are passed to all three tasks. The first goes to
        // runOrPostToBackground, the second to runOrPostToMain, and the third is wrapped and
        // posted to main. Any throwable from that last post is discarded, so the method returns
        // normally.
        String sessionId = StringFog.decrypt("", "");
        final List subscribers = new ArrayList<>();
        TaskRunner.runOrPostToBackground(new ConfigTask(this, sessionId, subscribers));
        TaskRunner.runOrPostToMain(new SessionTask(this, sessionId, subscribers));
        ImpressionTask impressionTask = new ImpressionTask(this, sessionId, subscribers);
        try {
            TaskRunner.postToMain(new RunnableWrapper(impressionTask));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Joins the SDK config tag, a separator string and the session's API key. The error and log
     * paths below use the result to label messages.
     */
    public final String getDebugTag() {
        return this.sdkContext.config.tag + StringFog.decrypt("", "") + this.sessionData.config.apiKey;
    }

    /**
     * The event name picks a branch index. The hash only narrows the candidates; equals confirms
     * the match. A name matching none of the five constants leaves the index at -1, so nothing is
     * sent or notified.
     */
    public final void handleEvent(AdUnitConfig event) {
        String eventType = event.name;
        byte eventIndex = -1;
        switch(eventType.hashCode()) {
            case -1825565413:
                if(eventType.equals(EVENT_TYPE_SESSION)) {
                    eventIndex = 3;
                }
                break;
            case -1655966961:
                if(eventType.equals(EVENT_TYPE_BANNER)) {
                    eventIndex = 0;
                }
                break;
            case -787751952:
                if(eventType.equals(EVENT_TYPE_REWARDED)) {
                    eventIndex = 2;
                }
                break;
            case 3619493:
                if(eventType.equals(EVENT_TYPE_INTERSTITIAL)) {
                    eventIndex = 1;
                }
                break;
            case 1144592183:
                if(eventType.equals(EVENT_TYPE_NATIVE)) {
                    eventIndex = 4;
                }
        }

        TrackerContext trackerContext = null;

        String notifyKey;
        JSONObject eventData;
        switch (eventIndex) {
            case 0:
                // prepareEventData mutates event.metadata in place. notifyListener below prepares
                // the same object again, and it still runs when this call returns null.
                eventData = this.prepareEventData(event.metadata);
                if (eventData != null) {
                    notifyKey = event.creative;
                    // When creative names a script node that is found, requests are tracked
                    // through it. When the node is missing, an error is reported but the banner
                    // request is still sent, with a null tracker context.
                    if (!TextUtils.isEmpty(notifyKey)) {
                        ScriptFunction actionNode = null;
                        if (notifyKey != null) {
                            actionNode = this.sessionData.findNode(notifyKey);
                        }

                        if (actionNode != null) {
                            trackerContext = new TrackerContext(this, actionNode, notifyKey);
                        } else {
                            SafeErrorReporter.report(this.getDebugTag(),
                                    MessageFormatter.format("", "",
                                            MessageFormatter.append("", "", new StringBuilder(), notifyKey)),
                                    null, null);
                        }
                    }

                    // Both flags go into the holder, success first. BannerRequestTask also
                    // receives a Tracker bound to this session.
                    AdCallbackFlag failureCallback = new AdCallbackFlag(this, false);
                    AdCallbackFlag successCallback = new AdCallbackFlag(this, true);
                    TaskRunner.runOrPostToMain(new BannerRequestTask(this.requestExecutor, eventData, trackerContext,
                            new RewardedCallbackHolder(this, successCallback, failureCallback), new Tracker(this)));
                }

                this.notifyListener(EVENT_TYPE_BANNER, event);
                break;
            case 1:
                eventData = this.prepareEventData(event.metadata);
                if (eventData != null) {
                    notifyKey = event.campaign;
                    WebEventForwarder successCallback = new WebEventForwarder(this, true);
                    WebEventForwarder failureCallback = new WebEventForwarder(this, false);
                    // This differs from the banner branch. If campaign names a node that is not
                    // found, only an error is reported and no request is sent. An empty campaign
                    // sends the request with a null tracker context.
                    if (!TextUtils.isEmpty(notifyKey)) {
                        ScriptFunction adNode = null;
                        if (notifyKey != null) {
                            adNode = this.sessionData.findNode(notifyKey);
                        }

                        if (adNode != null) {
                            TaskRunner.runOrPostToMain(new PluginCallTask(this.requestExecutor, eventData,
                                    new TrackerContext(this, adNode, notifyKey), new RewardedCallbackHolder(this, successCallback, failureCallback)));
                        } else {
                            SafeErrorReporter.report(this.getDebugTag(),
                                    MessageFormatter.format("", "",
                                            MessageFormatter.append("", "", new StringBuilder(), notifyKey)),
                                    null, null);
                        }
                    } else {
                        TaskRunner.runOrPostToMain(new PluginCallTask(this.requestExecutor, eventData, null,
                                new RewardedCallbackHolder(this, successCallback, failureCallback)));
                    }
                }

                this.notifyListener(EVENT_TYPE_INTERSTITIAL, event);
                break;
            case 2:
                // Rewarded requests do no script node lookup. They need only the prepared metadata
                // and the two forwarders.
                eventData = this.prepareEventData(event.metadata);
                if (eventData != null) {
                    WebEventForwarder failureCallback = new WebEventForwarder(this, false);
                    WebEventForwarder successCallback = new WebEventForwarder(this, true);
                    TaskRunner.runOrPostToMain(new RewardedRequestTask(this.requestExecutor, eventData,
                            new RewardedCallbackHolder(this, successCallback, failureCallback)));
                }

                this.notifyListener(EVENT_TYPE_REWARDED, event);
                break;
            case 3:
                // The return leaves the method before any listener is added. Session-kind and
                // native-kind events never reach notifyListener.
                if (this.receiver != null) {
                    return;
                }

                // Tag names go through resolveNames, so suffixed names that do not resolve are
                // dropped. The listener list is changed under the registry's own lock.
                this.receiver = new ActivityEventForwarder(this, this.resolveNames(event.tags));
                AppStateRegistry tracker = AppStateRegistry.getInstance();
                ActivityEventForwarder listener = this.receiver;
                synchronized (tracker) {
                    tracker.listeners.add(listener);
                }
                break;
            case 4:
                // Each native-kind event builds a new ScheduledAdTask from resolved tag names and
                // wraps it in a new Watcher.
                this.scheduler = new Watcher(new ScheduledAdTask(this, this.resolveNames(event.tags)));
        }

    }

    /**
     * Proceeds only when the prepared metadata contains the marker key. The ad type then selects
     * which URL key is read. For example, EVENT_TYPE_REWARDED reads KEY_REWARDED_URL. Any other
     * type leaves adUrl null.
     */
    public final void notifyListener(String adType, AdUnitConfig event) {
        JSONObject params = this.prepareEventData(event.metadata);
        if (params != null && params.has(StringFog.decrypt("", ""))) {
            String typeKey = StringFog.decrypt("", "");
            String adUrl = null;
            ActivityType activityType = ActivityType.fromName(params.optString(typeKey, null));

            int typeIndex = -1;
            switch(adType.hashCode()) {
                case -1655966961:
                    if (adType.equals(EVENT_TYPE_BANNER)) {
                        typeIndex = 0;
                    }
                    break;
                case -787751952:
                    if (adType.equals(EVENT_TYPE_REWARDED)) {
                        typeIndex = 2;
                    }
                    break;
                case 3619493:
                    if (adType.equals(EVENT_TYPE_INTERSTITIAL)) {
                        typeIndex = 1;
                    }
                    break;
            }

            switch (typeIndex) {
                case 0:
                    adUrl = params.optString(KEY_BANNER_URL, null);
                    break;
                case 1:
                    adUrl = params.optString(KEY_INTERSTITIAL_URL, null);
                    break;
                case 2:
                    adUrl = params.optString(KEY_REWARDED_URL, null);
            }

            // A task is posted only when the type string parses to an ActivityType; the URL may
            // still be null. The post goes to the registry's main handler while holding the
            // registry lock.
            if (activityType != null) {
                ActivityRegistry registry = ActivityRegistry.getInstance();
                synchronized (registry) {
                    registry.mainHandler.post(new ActivityTypeTask(registry, adUrl, activityType));
                }
            }
        }
    }

    /**
     * An empty list allows every activity. Otherwise the activity's fully qualified class name
     * must match an entry exactly.
     */
    public static boolean isActivityAllowed(AdSession instance, Activity activity, ArrayList<String> activityClasses) {
        return activityClasses.isEmpty() || activityClasses.contains(activity.getClass().getName());
    }

    /**
     * Puts app key, app version, resolved settings name and the activity class name. If a put
     * throws, the error is logged and the keys added so far are returned.
     */
    public static JSONObject buildActivityInfo(AdSession instance ,Activity activity) {
        JSONObject info = new JSONObject();

        try {
            info.put(EventKeys.APP_KEY, instance.sdkContext.config.networkName);
            info.put(EventKeys.APP_VERSION, instance.sdkContext.config.tag);
            info.put(EventKeys.SETTINGS, instance.sdkContext.settings.resolveName());
            info.put(StringFog.decrypt("", ""), activity.getClass().getName());
        } catch (JSONException e) {
            Logger.logError(LOG_TAG, StringFog.decrypt("", ""));
        }

        return info;
    }

    /**
     * Runs the script function tied to a URL's feature flags. Nothing happens when there are no
     * flags for the URL. A missing script node is reported through StringRequest. The function
     * runs only when both booleans equal the flags' enabled and active values: flags (true, false)
     * run for a call with (true, false) and return for (true, true). Any throwable is reported
     * with the URL.
     */
    public static void processAdRequest(AdSession instance, String url, boolean buttonMissing, boolean flagMissing, List params) {
        try {
            FeatureFlags featureFlags = instance.sessionData.findFlags(url);
            if (featureFlags == null) {
                return;
            }

            String callRef = featureFlags.label;
            ScriptFunction actionNode = instance.sessionData.findNode(callRef);
            if (actionNode == null) {
                String sessionId = StringFog.decrypt("", "") + url;
                (new StringRequest(
                        instance,
                        null,
                        callRef,
                        sessionId)).report(instance.getDebugTag());

                return;
            }

            if (buttonMissing != featureFlags.enabled || flagMissing != featureFlags.active) {
                return;
            }

            AdTypeFilter logSettings = (AdTypeFilter) FilterRegistry.getInstance();
            boolean verbose;
            synchronized (logSettings) {
                verbose = logSettings.testMode;
            }
            // testMode is read under the filter's lock. When it is set, the URL is logged with a
            // message built from the debug tag.
            if (verbose) {
                String debugTag = instance.getDebugTag();
                int level = SafeErrorReporter.DEFAULT_LEVEL;
                String message = StringFog.decrypt("", "") + debugTag;
                Logger.logInfoIf(message, message, url, false);
            }

            AdCache environment = instance.adCache;
            // The function runs in this session's cache with its root, the session itself and the
            // caller's params.
            actionNode.invokeWithArgs(environment, environment.root, instance, params);
        } catch (Throwable throwable) {
            SafeErrorReporter.report(instance.getDebugTag(), MessageFormatter.format("", "", new StringBuilder(), url), throwable, null);
        }
    }

    /**
     * Names ending in the suffix are replaced by the class name resolveClassName returns; those
     * that return null are silently dropped. Other names are kept unchanged. For example, a plain
     * name plus a suffixed name that fails to resolve yields a one-element list.
     */
    public final ArrayList<String> resolveNames(List<String> names) {
        ArrayList<String> resolved = new ArrayList<>();

        for (String name : names) {
            if (name.endsWith(StringFog.decrypt("", ""))) {
                String className = this.resolveClassName(name);
                if (className != null) {
                    resolved.add(className);
                }
            } else {
                resolved.add(name);
            }
        }
        return resolved;
    }

    /**
     * Works on the object it is given and returns that same object, or null. KEY_BASE_URL is
     * removed every time. When KEY_APPEND_FLAG is true and a session callback exists, a non-empty
     * callback suffix replaces the flag with KEY_APPENDED_VALUE. A base of "p" and a suffix of "q"
     * give "pq".
     */
    public final JSONObject prepareEventData(JSONObject eventData) {
        String baseUrl = eventData.optString(KEY_BASE_URL);
        eventData.remove(KEY_BASE_URL);
        if (eventData.optBoolean(KEY_APPEND_FLAG)) {
            SessionInfo sessionInfo;
            synchronized (this.sdkContext) {
                sessionInfo = this.sdkContext.callback;
            }
            if (sessionInfo != null) {
                if (!TextUtils.isEmpty(sessionInfo.suffix)) {
                    eventData.remove(KEY_APPEND_FLAG);

                    try {
                        eventData.put(KEY_APPENDED_VALUE, baseUrl + sessionInfo.suffix);
                    } catch (JSONException ignored) {
                    }
                }

                // KEY_FLAG_ENABLED is added whenever the callback is enabled, whether or not its
                // suffix was empty.
                if (sessionInfo.enabled) {
                    try {
                        eventData.put(KEY_FLAG_ENABLED, true);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }

        // Puts here only overwrite keys that already exist, so the key set is not changed while it
        // is iterated.
        Iterator<String> keys = eventData.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = eventData.opt(key);
            if (value instanceof String){
                String stringValue = (String) value;
                if (stringValue.endsWith(StringFog.decrypt("", ""))) {
                    String className = this.resolveClassName(stringValue);
                    // One unresolvable string stops the whole preparation and returns null, which
                    // callers treat as skipping the request. Keys handled before it stay rewritten
                    // in the object.
                    if (className == null) {
                        String sessionTag = this.getDebugTag();
                        String message = MessageFormatter.format("", "",
                                MessageFormatter.append("", "", new StringBuilder(), stringValue));
                        int level = SafeErrorReporter.DEFAULT_LEVEL;
                        String logTag = MessageFormatter.format("", "", new StringBuilder(), sessionTag);

                        Logger.logInfoIf(logTag, logTag, message, false);
                        return null;
                    }

                    try {
                        eventData.put(key, className);
                    } catch (JSONException ignored) {
                    }
                }
            } else if (value instanceof JSONArray) {
                // Array values are replaced by their resolved names. Suffixed entries that fail to
                // resolve are dropped from the new array rather than failing the event.
                try {
                    List<String> list = JsonUtils.toList((JSONArray) value);
                    ArrayList<String> resolved = this.resolveNames(list);
                    eventData.put(key, new JSONArray(resolved));
                } catch (JSONException ignored) {
                }
            }
        }

        return eventData;
    }

    /**
     * Expects the caller to have checked that the name ends with the suffix. That many characters
     * are cut from the end, and the remainder is looked up through the network bridge. A lookup
     * that throws or finds nothing gives null.
     */
    public final String resolveClassName(String encodedClass) {
        NetworkBridge resolver = this.classResolver;
        String suffix = StringFog.decrypt("", "");
        String className = encodedClass.substring(0, encodedClass.length() - suffix.length());
        Class resolved = null;
        try {
            // pick the lookup variant depending on whether Prode kept its original name
            if (Prode.class.getName().equals("com.ironsource.adqualitysdk.sdk.i.Prode")) {
                resolved = resolver.findClass(className, false);
            } else {
                resolved = resolver.findClass(className, true);
            }
        } catch (Throwable ignored) {
        }

        return resolved != null ? resolved.getName() : null;
    }

    /**
     * Two specific event names first notify the registered callback, displayed or closed, with the
     * app key and the ad type mapped from its int. These events are still posted afterwards like
     * any other.
     */
    public final void dispatchEvent(String eventName, JSONObject data) {
        if (eventName.equals(StringFog.decrypt("", ""))) {
            EventReporter eventBus = this.sdkContext.storage;
            int adType = data.optInt(EventKeys.AD_TYPE);
            AdEventCallback listener = eventBus.listener;
            if (listener != null) {
                listener.adDisplayed(data.optString(EventKeys.APP_KEY), ISAdQualityAdType.fromInt(adType));
            }
        } else if (eventName.equals(StringFog.decrypt("", ""))) {
            AdEventCallback listener = this.sdkContext.storage.listener;
            if (listener != null) {
                listener.adClosed(data.optString(EventKeys.APP_KEY),
                        ISAdQualityAdType.fromInt(data.optInt(EventKeys.AD_TYPE)));
            }
        }

        // The caller's data is merged into fresh device info, and the copy is stripped into the
        // packet that known event names send.
        JSONObject freshData = buildDeviceInfo();
        JsonUtils.mergeInto(freshData, data, false);
        JSONObject packet = JsonUtils.copyAndStrip(freshData, false);

        EventReporter eventBus = this.sdkContext.storage;
        // Each known EventKeys name maps to the matching EventReporter key and posts the packet.
        // Any other name is posted under its own name with the caller's original data, not the
        // merged packet.
        if (eventName.equals(EventKeys.EVENT_ID)) {
            eventBus.handler.post(new EventPostTask(eventBus, EventReporter.KEY_EVENT_ID, packet));
        } else if (eventName.equals(EventKeys.TIMESTAMP)) {
            eventBus.handler.post(new EventPostTask(eventBus, EventReporter.KEY_TIMESTAMP, packet));
        } else if (eventName.equals(EventKeys.EVENT_NAME)) {
            eventBus.handler.post(new EventPostTask(eventBus, EventReporter.KEY_EVENT_NAME, packet));
        } else if (eventName.equals(EventKeys.EVENT_TYPE)) {
            eventBus.handler.post(new EventPostTask(eventBus, EventReporter.KEY_EVENT_TYPE, packet));
        } else if (eventName.equals(EventKeys.SOURCE)) {
            eventBus.handler.post(new EventPostTask(eventBus, EventReporter.KEY_SOURCE, packet));
        } else if (eventName.equals(EventKeys.DETAILS)) {
            eventBus.handler.post(new EventPostTask(eventBus, EventReporter.KEY_DETAILS, packet));
        } else if (eventName.equals(EventKeys.CATEGORY)) {
            eventBus.handler.post(new EventPostTask(eventBus, EventReporter.KEY_CATEGORY, packet));
        } else {
            eventBus.handler.post(new EventPostTask(eventBus, eventName, data));
        }
    }

    /**
     * Holds the same app key, settings name and app version as buildActivityInfo, without the
     * activity class. A JSONException is logged with its message, and the partly filled object is
     * returned.
     */
    public final JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();

        try {
            deviceInfo.put(EventKeys.APP_KEY, this.sdkContext.config.networkName);
            deviceInfo.put(EventKeys.SETTINGS, this.sdkContext.settings.resolveName());
            deviceInfo.put(EventKeys.APP_VERSION, this.sdkContext.config.tag);
        } catch (JSONException e) {
            Logger.logError(LOG_TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
        }

        return deviceInfo;
    }
}
