/*
 * Sends tracking events as URL requests and reports any value stored for each event. prepareEvent
 * may swap the event's client id for the SDK language and sets its extra field through
 * applyEventMode. The built URL then serves both as the request parameters and, after a replace,
 * as the storage key. sendEventOrQueue holds events in pendingEvents until the registry is ready
 * and otherwise sends them at once. sendEvent starts a ResourceLoadTask only when the registry
 * allows it. The constructor posts a listener registration to the SDK's handler.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class EventDispatcher {

    public static final String TAG;
    public final BackgroundStorage store;
    public final NetworkMonitor settingsProvider;
    public final ArrayList pendingEvents = new ArrayList();
    public final String sessionId;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        // Of the strings decrypted in this block, only the last is kept, as the logging tag.
        TAG = StringFog.decrypt("", "");
    }

    public EventDispatcher(Context context, NetworkMonitor settingsProvider, String sessionId) {
        store = new BackgroundStorage(context, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        this.settingsProvider = settingsProvider;
        this.sessionId = sessionId;

        FilterRegistry sdk = FilterRegistry.getInstance();
        SdkListener listener = new SdkListener(this);
        // The cast assumes the registry singleton is an AdTypeFilter, and throws
        // ClassCastException if it is not.
        AdTypeFilter sdkImpl = (AdTypeFilter) sdk;
        // the listener is only handed over when the SDK has a handler
        Handler handler = sdkImpl.handler;
        if (handler != null) {
            // Registration is posted, so it happens later on the handler's thread rather than
            // inside this constructor.
            handler.post(new ListenerRegistrationTask(sdkImpl, listener));
        }
    }

    /**
     * The result may be a different object from the argument, because withClientId returns a new
     * one. Callers must use the returned event. Events that are not SimpleRequest come back
     * unchanged.
     */
    public static TrackingUrlBuilder prepareEvent(TrackingUrlBuilder event) {
        if (event instanceof SimpleRequest) {
            FilterRegistry sdk = FilterRegistry.getInstance();
            AdTypeFilter holder = (AdTypeFilter) sdk;
            JSONObject jsonParams;
            // Only the read of the settings reference happens under the holder's monitor.
            synchronized (holder) {
                jsonParams = holder.settings;
            }
            if (jsonParams.has(StringFog.decrypt("", ""))) {
                String lang = sdk.getLanguage();
                // withClientId is called only when the language differs, so an event that already
                // carries the language keeps its identity.
                if (!lang.equals(event.clientId)) {
                    event = ((SimpleRequest) event).withClientId(lang);
                }
            }
        }

        // This is applied to the possibly replaced event, and it sets extra on that object in
        // place.
        applyEventMode(event);

        return event;
    }

    public static void applyEventMode(TrackingUrlBuilder event) {
        if (!(event instanceof SimpleRequest)) {
            return;
        }

        // Secure events take one of two values, chosen by a boolean in the settings, which is
        // false when absent. Non-secure events always get a single fixed value.
        if (event.secure) {
            AdTypeFilter holder = (AdTypeFilter) FilterRegistry.getInstance();
            JSONObject jsonParams;
            synchronized (holder) {
                jsonParams = holder.settings;
            }
            event.extra = jsonParams.optBoolean(StringFog.decrypt("", "")) ?
                    StringFog.decrypt("", "") : StringFog.decrypt("", "");
        } else {
            event.extra = StringFog.decrypt("", "");
        }
    }

    public final void sendEvent(TrackingUrlBuilder event, EventCallback callback) {
        TrackingUrlBuilder prepared = prepareEvent(event);
        String urlParams = prepared.buildUrl();
        StringBuilder builder = new StringBuilder();
        String currentSessionId;
        synchronized (this) {
            currentSessionId = this.sessionId;
        }
        String url = MessageFormatter.format("", "", builder.append(currentSessionId), urlParams);
        // This derivation matches the one in sendEventOrQueue, so both methods look up the same
        // store entry for an event.
        String key = prepared.buildUrl().replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""));

        // A request is made only when shouldRequest is true and either fallback is enabled or
        // nothing is stored for the key yet. For example, with a value already stored and fallback
        // off, no request is sent.
        if (FilterRegistry.getInstance().shouldRequest() && (FilterRegistry.getInstance().isFallbackEnabled() || store.get(key) == null)) {
            // The task receives the original event along with the URL built from the prepared one.
            Runnable eventSyncTask = new ResourceLoadTask(this, url, event, key, callback);
            try {
                // Each send gets a new single-thread executor. A failure to submit is logged and
                // not rethrown.
                Executors.newSingleThreadExecutor().execute(eventSyncTask);
            } catch (Throwable throwable) {
                ErrorReporter.logError(TAG, StringFog.decrypt("", ""), throwable, false);
            }
        }
    }

    public final String sendEventOrQueue(TrackingUrlBuilder event, EventCallback eventCallback) {
        // The method returns null without queueing or sending when the base URL or client id is
        // empty.
        if (!TextUtils.isEmpty(event.baseUrl) && !TextUtils.isEmpty(event.clientId)) {

            boolean isEventLegal;
            String key = prepareEvent(event).buildUrl().replace(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""));

            // The readiness check and the queueing share this object's monitor, so an event is
            // either queued or sent, never both.
            synchronized (this) {
                if (!FilterRegistry.getInstance().isReady()) {
                    pendingEvents.add(new PendingEvent(this, event, eventCallback));
                    isEventLegal = false;
                } else {
                    isEventLegal = true;
                }
            }

            if (isEventLegal) {
                sendEvent(event, eventCallback);
            }

            // The store is read right away, while sendEvent runs on another thread. The value may
            // therefore be null or one stored before this send.
            return store.get(key);
        } else {
            return null;
        }
    }
}
