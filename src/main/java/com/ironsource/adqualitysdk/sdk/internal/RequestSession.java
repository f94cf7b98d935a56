/*
 * Coordinates the sending of queued events. The constructor bumps a stored counter, loads or
 * creates a stored id, builds the network sender, starts a handler thread for the request timer
 * and registers network, activity, app-state and filter listeners. start marks the session started
 * and restarts the timer. flush loads the queue only when the session is started, has a session id
 * and is not busy, and leaves busy set until clearBusy is called. sendBatch turns prioritized
 * requests into a JSON array and posts it to the sender, and stop clears the timer and removes the
 * listeners.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSession {

    public static final String LOG_TAG =
            StringFog.decrypt("", "");
    public static final String KEY_STORE =
            StringFog.decrypt("", "");
    public static final String KEY_SESSION =
            StringFog.decrypt("", "");
    public static final String KEY_COUNTER =
            StringFog.decrypt("", "");
    public static final String KEY_UUID =
            StringFog.decrypt("", "");

    public final ClockOffsetAdjuster clockAdjuster;
    /**
     * Guarded by the session lock; dispatch hands a copy of this list to the main-thread task,
     * never the list itself.
     */
    public final ArrayList listeners = new ArrayList();
    public final CallbackTask requestCallback;
    public final NetworkMonitor monitor;
    public final StringConstants strings;
    /**
     * Appended to under the session lock by addCallback.
     */
    public final ArrayList callbacks = new ArrayList();
    public final NetworkSender sender;
    public final Context context;
    public final Config config;
    /**
     * Set by markBusy inside flush and cleared only through clearBusy; while it is set, flush
     * posts nothing.
     */
    public boolean busy;
    public boolean paused;
    public AdEventScheduler scheduler;
    /**
     * Written by start and stop, and read under the session lock by isStarted, which gates flush.
     */
    public boolean started;
    /**
     * Bound to the looper of the dedicated thread started in the constructor; timer runnables are
     * posted here and cleared by restart, reschedule and stop.
     */
    public final Handler handler;
    public final String appKey;
    public ReceiverHook receiverHook;

    /**
     * The process-wide handler that was in place before CrashHandler replaced it, captured so it
     * is not lost.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public RequestSession(Context context,
                          SessionState tracker,
                          StringConstants stringConstants,
                          boolean optOut,
                          String key,
                          Config config) {
        this.config = config;
        // The previous default must be read before CrashHandler is installed, because the setter
        // replaces it for the whole process.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        this.strings = stringConstants;
        this.context = context;

        BackgroundStorage mainHandler = new BackgroundStorage(context, StringFog.decrypt("", ""),
                StringFog.decrypt("", ""));
        this.requestCallback = new CallbackTask(mainHandler, StringFog.decrypt("", ""),
                StringFog.decrypt("", ""));

        // Get and increment our stored counter
        String counterValue = mainHandler.get(KEY_COUNTER);
        // The counter starts at 1 when nothing is stored and goes up by one on each construction:
        // a stored "4" becomes 5 and is written back before the sender sees it. A non-numeric
        // stored value makes parseInt throw NumberFormatException out of the constructor.
        int counter = 1;
        if (!TextUtils.isEmpty(counterValue)) {
            counter = Integer.parseInt(counterValue) + 1;
        }
        mainHandler.set(KEY_COUNTER, counter + "");

        // Get our stored id, creating it on first use
        String uuid = mainHandler.get(KEY_UUID);
        // A random UUID is made only when nothing is stored, so later sessions reuse the same id.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            mainHandler.set(KEY_UUID, uuid);
        }

        // The last fetch time is passed into the sender.
        long lastFetch = 0L;
        // The registry instance is cast to AdTypeFilter, whose storage holds the last fetch time;
        // the time stays 0 when no value is stored.
        String lastFetchStr = ((AdTypeFilter) FilterRegistry.getInstance()).storage
                .get(AdTypeFilter.LAST_FETCH_KEY);
        if (!TextUtils.isEmpty(lastFetchStr)) {
            lastFetch = Long.parseLong(lastFetchStr);
        }
        this.sender = new NetworkSender(context, tracker, counter, uuid, lastFetch);

        // Create a network monitor
        this.monitor = new NetworkMonitor(context);

        // Handler thread for the request timer
        this.started = false;
        // The thread must be started before getLooper, which waits until the looper exists; the
        // handler then runs on that thread.
        HandlerThread handlerThread = new HandlerThread(StringFog.decrypt("", ""));
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        this.handler = new Handler(looper);

        this.clockAdjuster = new ClockOffsetAdjuster(counter);

        this.paused = !optOut;
        this.appKey = key;

        // Reschedule event checker
        synchronized (this) {
            // Under the session lock, anything already on the new handler is cleared and the timer
            // runnable is posted with no delay.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new RequestRunnable(this), 0);
        }

        this.registerListeners();
    }

    /**
     * Register the network and activity listeners.
     */
    public final void registerListeners() {
        // The hook is kept in receiverHook so unregisterListeners can remove the same instance,
        // and it is added under the receiver's lock, the lock used for that list elsewhere here.
        ReceiverHook hook = this.receiverHook = new ReceiverHook(this);
        NetworkReceiver receiver = this.monitor.receiver;
        synchronized (receiver) {
            receiver.listeners.add(hook);
        }

        // scheduler must be set before unregisterListeners runs, since that method calls stop on
        // it without a null check.
        this.scheduler = new AdEventScheduler(new ActivityListener(this));

        AppStateRegistry.getInstance().addListener(new SessionListener(this));

        FilterRegistry registry = FilterRegistry.getInstance();
        FilterCallback filterCallback = new FilterCallback(this);
        AdTypeFilter registryImpl = (AdTypeFilter) registry;
        Handler registryHandler = registryImpl.handler;
        // The filter callback is registered on the registry's own handler thread, and registration
        // is skipped without notice when that handler is null.
        if (registryHandler != null) {
            registryHandler.post(new ListenerRegistrationTask(registryImpl, filterCallback));
        }
    }

    /**
     * Clears pending timer callbacks and restarts the request timer.
     */
    public final void restart() {
        // The clear and the repost happen under one lock, so no timer runnable posted by another
        // thread can slip in between them.
        synchronized (this) {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            this.reschedule(true);
        }
    }

    /**
     * Posts a retry of the persisted events and restarts the request timer.
     */
    public final void start() {

        try {
            // started is set before the retry task and the timer restart, so a flush they trigger
            // sees the session as started; any exception is logged with the first flag false and
            // not rethrown.
            this.started = true;

            TaskRunner.runOrPostToBackground(new EventSendRetryTask(this));

            this.restart();
        } catch (Exception ex) {
            ErrorReporter.logError(LOG_TAG, StringFog.decrypt("", ""), ex, false);
        }
    }

    /**
     * Clean up and tear down listeners.
     */
    public final synchronized void stop() {

        // Clear our processing handler and listeners
        this.started = false;
        // Runs under the session lock: the timer is cleared, the network receiver is unregistered
        // from its app context, and then the hook and scheduler are removed.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        NetworkMonitor networkMonitor = this.monitor;
        NetworkReceiver receiver = networkMonitor.receiver;
        receiver.appContext.unregisterReceiver(receiver);
        networkMonitor.started = true;
        this.unregisterListeners();

    }

    // Getters / Setters

    /**
     * Returns true if the current session is started.
     */
    public final synchronized boolean isStarted() {
        return this.started;
    }

    /**
     * Returns true if we are processing the current queue.
     */
    public final synchronized boolean isBusy() {
        return this.busy;
    }

    /**
     * Marks the current session as busy.
     */
    public final synchronized void markBusy() {
        this.busy = true;
    }

    /**
     * Clears the busy flag of the given session.
     */
    public static void clearBusy(RequestSession session) {
        // Static so that a completion callback holding only the session can release the flag; it
        // uses the same lock as markBusy.
        synchronized (session) {
            session.busy = false;
        }
    }

    /**
     * Posts a flush of the request queue if the session is started, has a session token
     * and is not busy.
     */
    public static void flush(RequestSession session) {
        synchronized (session) {
            // The checks and markBusy run under one lock, so two concurrent flushes cannot both
            // pass. The batch size comes from the config limit, and the queue load runs on the
            // shared background handler with a RequestQueueProcessor for this session.
            if (session.isStarted()
                    && !TextUtils.isEmpty(session.sender.tracker.getSessionId())
                    && !session.isBusy()) {

                session.markBusy();

                Logger.logDebugAlways(LOG_TAG, StringFog.decrypt("", ""));

                CallbackTask callback = session.requestCallback;
                int batchSize = session.getConfig().getLimit();
                RequestQueueProcessor processor = new RequestQueueProcessor(session);

                BackgroundStorage.getBackgroundHandler().post(new CachedEntryLoader(callback, batchSize, processor));
            }
        }
    }

    /**
     * Resets our request queue poll timer.
     *
     * @param limitEvents when true the request timer is restarted, otherwise a count of the
     *                    pending requests is posted.
     */
    public final synchronized void reschedule(boolean limitEvents) {
        // Both branches run under the session lock; the false branch does nothing on the caller's
        // thread beyond posting the count query.
        if (limitEvents) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new RequestRunnable(this), 0);
        } else {
            CallbackTask pendingCallback = this.requestCallback;
            CountListener countCallback = new CountListener(this);

            BackgroundStorage.getBackgroundHandler().post(new CountQueryTask(pendingCallback, countCallback));
        }
    }

    /**
     * Notify our listeners, once the SDK has started.
     *
     * @param data A json object passed to the listeners.
     */
    @SuppressWarnings({"unchecked", "rawtypes"}) public final void dispatch(JSONObject data) {
        // Nothing is delivered until the global lock state reports started. The list is copied
        // under the session lock, so listeners added during delivery do not affect the iteration
        // on the main thread.
        if (!LockState.getInstance().isStarted()) {
            return;
        }
        ArrayList listeners;
        synchronized (this) {
            listeners = new ArrayList(this.listeners);
        }
        TaskRunner.runOrPostToMain(new DispatchTask(listeners, data));
    }

    /**
     * Unregister network and activity listeners.
     */
    public final void unregisterListeners() {

        // Cleanup network listener
        ReceiverHook hook = this.receiverHook;
        // receiverHook is null only if registerListeners never ran, and the hook is removed under
        // the receiver's lock, matching the add.
        if (hook != null) {
            NetworkReceiver receiver = this.monitor.receiver;
            synchronized (receiver) {
                receiver.listeners.remove(hook);
            }
        }

        // Cleanup activity scheduler listener
        this.scheduler.stop();
        this.scheduler = null;
    }

    /**
     * Each batch element must be a PrioritizedRequest, and its payload is changed in place before
     * it is added to the array.
     */
    public static void sendBatch(RequestSession session,
                                 ArrayList batch,
                                 BatchCallback callback) {
        JSONArray data = new JSONArray();
        JSONObject pendingLookup;
        for (Object pending : batch) {
            Object pendingRequest = pending;
            pendingLookup = ((PrioritizedRequest) pendingRequest).getJson();

            // When the payload lacks the decoded key, the key is filled from the payload's
            // timestamp, or with 0 if that is missing too; put errors are ignored.
            if (!pendingLookup.has(StringFog.decrypt("", ""))) {
                try {
                    pendingLookup.put(StringFog.decrypt("", ""),
                            pendingLookup.optLong(EventKeys.TIMESTAMP));
                } catch (JSONException e) {
                    // nop
                }
            }

            // When the clock adjuster returns true for this payload, the pending request is also
            // handed to the request callback's dispatch with a null second argument.
            boolean isEvent = session.clockAdjuster.applyIfSynced(pendingLookup);
            if (isEvent) {
                session.requestCallback.dispatch(((PrioritizedRequest) pendingRequest).pending, null);
            }
            data.put(pendingLookup);
        }

        // Process the request
        NetworkSender sender = session.sender;

        // Connectivity is read once for the whole batch. The send runs on the sender's handler,
        // and BatchResultCallback receives the array, the original batch and the caller's
        // callback.
        boolean isNetworkConnected = session.monitor.receiver.isConnected();

        BatchResultCallback resultCallback = new BatchResultCallback(session, data, batch, callback);
        sender.handler.post(new EventBatchTask(sender, isNetworkConnected, data, resultCallback));

    }

    /**
     * Add a listener that receives dispatched data.
     */

    public final synchronized void addListener(ConsentCallback listener) {
        this.listeners.add(listener);
    }

    /**
     * Add a callback to the queue.
     */

    public final synchronized void addCallback(ReadyCallback callback) {

        this.callbacks.add(callback);
    }

    /**
     * Sends an event without meta data and callback.
     */

    public final void send(String type, JSONObject data) {
        this.sendEvent(type, data, null, null);
    }

    /*
     * Sends an event unless its type is listed in the config; the callback is handed to
     * the sender's result callback.
     */

    public final void sendEvent(String type,
                                JSONObject data,
                                JSONObject meta,
                                Callback testCallback) {
        Logger.logDebugWithPayload(LOG_TAG, LOG_TAG,
                MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), type)),
                data, true);
        try {
            // Types listed in the config names are dropped after a log line and never reach the
            // sender.
            if (this.getConfig().getNames().contains(type)) {
                Logger.logDebugAlways(LOG_TAG,
                        StringFog.decrypt("", "") + type +
                                StringFog.decrypt("", ""));
                return;
            }

            Logger.logDebugAlways(LOG_TAG, StringFog.decrypt("", "") + type);

            NetworkSender sender = this.sender;
            NetworkReceiver receiver = this.monitor.receiver;
            boolean connected;
            // The connection flag is read under the receiver's lock and handed to postEvent as a
            // snapshot.
            synchronized (receiver) {
                connected = receiver.connected;
            }

            sender.postEvent(type,
                    data,
                    meta,
                    connected,
                    new JsonCallback(this, testCallback));
        } catch (Exception e) {
            // Any exception, including one from the config lookup, is logged and swallowed, so
            // callers of send and sendEvent never see a failure.
            ErrorReporter.logWithFlags(LOG_TAG,
                    StringFog.decrypt("", ""),
                    e,
                    false,
                    false, true);
        }
    }

    /**
     * Looks up the registry's network section on every call rather than caching it, so later
     * config changes are seen.
     */
    public final synchronized NetworkSection getConfig() {
        return ((AdTypeFilter) FilterRegistry.getInstance()).networkSection;
    }

    /**
     * Remove filtered keys from event payload.
     */
    public final void removeIgnoredKeys(JSONObject payload) {
        // Remove extras that should be ignored.
        NetworkSection config = this.getConfig();
        // Keys come from two lists: the extras array stored under the source's sessionId key, and
        // a global array from the config JSON read under the config's lock. A missing array adds
        // nothing, so with local [a] and global [b, c], keys a, b and c are removed, and keys the
        // payload lacks are ignored.
        ReportPayload extrasConfig = config.source;
        JSONObject extras = extrasConfig.extras;
        String deviceId = extrasConfig.sessionId;

        List<String> localKeys = new ArrayList<>();
        JSONArray localArray = extras.optJSONArray(deviceId);
        if (localArray != null) {
            localKeys = JsonUtils.toList(localArray);
        }

        JSONObject json;
        synchronized (config) {
            json = config.json;
        }
        List<String> emptyKeys = new ArrayList<>();
        JSONArray globalArray = json.optJSONArray(StringFog.decrypt("", ""));
        localKeys.addAll(globalArray != null ? JsonUtils.toList(globalArray) : emptyKeys);

        for (String key : localKeys) {
            payload.remove(key);
        }
    }

}
