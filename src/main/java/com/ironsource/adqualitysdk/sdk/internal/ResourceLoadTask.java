/*
 * Runs one download of a URL in the background and hands the outcome to the callback on the main
 * thread. The body is decoded as JSON, possibly decrypted and gunzipped, and a usable result is
 * stored with a timestamp before the callback runs. When the network is down, whether before the
 * request or at the time of a failure, the task registers a deferred retry with the network
 * receiver instead of reporting an error. A 403 or 404 on certain URLs sends the event again
 * through the dispatcher with the builder adjusted.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that downloads a resource, stores it and reports the result to the callback.
 */
public final class ResourceLoadTask extends BaseRunnable {
    public final EventDispatcher dispatcher;
    public final String url;
    /**
     * Shared with the dispatcher on retries, so flags changed below persist into the resend.
     */
    public final TrackingUrlBuilder cacheEntry;
    /**
     * The storage key for the body. The timestamp goes under this key plus a decoded suffix.
     */
    public final String key;
    public final EventCallback callback;

    public ResourceLoadTask(EventDispatcher dispatcher, String url,
                     TrackingUrlBuilder cacheEntry, String key, EventCallback callback) {
        this.dispatcher = dispatcher;
        this.url = url;
        this.cacheEntry = cacheEntry;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void execute2() {

        String url = this.url;
        TrackingUrlBuilder builder = this.cacheEntry;
        String key = this.key;
        EventCallback callback = this.callback;

        // postpone the load while there is no connection
        final NetworkReceiver receiver = dispatcher.settingsProvider.receiver;
        boolean connected;
        // The connected flag is read under the receiver's monitor, the same lock deferLoad uses
        // when it adds listeners.
        synchronized (receiver) {
            connected = receiver.connected;
        }
        if (!connected) {
            deferLoad(builder, callback);
            return;
        }

        try {
            AdPlacement res = HttpUtils.sendGet(url);
            // response: 200 == success
            if (res != null && res.status.code == HttpURLConnection.HTTP_OK) {
                // A body that is not JSON throws here and ends in the catch block, not the failure
                // branch.
                String s = decodeBody(res.body);
                // Rejects bodies containing characters the decoded charset cannot encode. An empty
                // body passes this check and is handled just below.
                if (Charset.forName(StringFog.decrypt("", "")).newEncoder().canEncode(s)) {

                    if (!TextUtils.isEmpty(s)) {
                        BackgroundStorage store = dispatcher.store;
                        store.set(key, s);
                        // Saves the load time in milliseconds next to the content, so staleness
                        // can be judged later.
                        store.set(key + StringFog.decrypt("", ""), Long.toString(Calendar.getInstance().getTimeInMillis()));
                        // Callbacks always run on the main thread, with null standing for failure.
                        TaskRunner.postToMain(new EventCallbackTask(callback, key, s));
                    } else {
                        ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", "") + url, null, false);
                        TaskRunner.postToMain(new EventCallbackTask(callback, key, null));
                    }
                } else {
                    ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", "") + url + StringFog.decrypt("", ""), null, false);
                    TaskRunner.postToMain(new EventCallbackTask(callback, key, null));
                }
            } else {
                boolean disabledUrl = false;
                // Only 403 and 404 mark the URL as disabled. Other codes and a null response go
                // straight to the logged failure.
                if (res != null && (res.status.code == HttpURLConnection.HTTP_FORBIDDEN || res.status.code == HttpURLConnection.HTTP_NOT_FOUND)) {
                    disabledUrl = true;
                }

                // check again that network has not switched to disconnected while this thread was executed
                if (!dispatcher.settingsProvider.receiver.isConnected()) {
                    deferLoad(builder, callback);
                    return;
                }

                // on 403/404 retry matching urls with an adjusted builder
                if (disabledUrl && url.contains(StringFog.decrypt("", ""))) {
                    builder.sendEnabled = false;
                    dispatcher.sendEvent(builder, callback);
                } else if (disabledUrl && url.endsWith(StringFog.decrypt("", ""))) {
                    builder.secure = false;
                    dispatcher.sendEvent(builder, callback);
                } else {
                    ErrorReporter
                            .logError(StringFog.decrypt("", ""),
                                    StringFog.decrypt("", "") + url + StringFog.decrypt("", "") + (res != null ? res.status.code : -1),
                                    null, false);

                    TaskRunner.postToMain(new EventCallbackTask(callback, key, null));
                }
            }
        } catch (Exception e) {
            // check again that network has not switched to disconnected while this thread was executed
            if (!dispatcher.settingsProvider.receiver.isConnected()) {
                deferLoad(builder, callback);
            } else {
                String location = MessageFormatter.format("", "", new StringBuilder(), url);
                ErrorReporter.logError(StringFog.decrypt("", ""), location, e, false);
                TaskRunner.postToMain(new EventCallbackTask(callback, key, null));
            }
        }
    }

    public static String decodeBody(String body) throws JSONException {
        // Throws JSONException for non-JSON bodies, which the caller's catch handles.
        JSONObject json = new JSONObject(body);
        String encrypted = json.optString(StringFog.decrypt("", ""));
        if (TextUtils.isEmpty(encrypted)) {
            // Without the encrypted field, the raw body is returned unchanged.
            return body;
        }
        String iv = json.optString(StringFog.decrypt("", ""));
        String salt = json.optString(StringFog.decrypt("", ""));
        // Decrypts with the dispatcher tag as the key and the IV and salt from the payload. A null
        // result becomes an empty string, which the caller treats as empty content.
        byte[] decrypt = AppConstants.decrypt(encrypted, EventDispatcher.TAG, iv, salt);
        if (decrypt == null) {
            return "";
        }

        try {
            // gzip magic bytes
            if (decrypt.length >= 2 && (decrypt[0] & 0xFF) == 31 && (decrypt[1] & 0xFF) == 139) {
                decrypt = GzipUtils.decompress(decrypt);
            }
            return new String(decrypt, StringFog.decrypt("", ""));
        } catch (IOException e) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
            return "";
        }
    }

    public final void deferLoad(TrackingUrlBuilder builder, EventCallback callback) {
        // The deferred task keeps this task, the builder and the callback, so it can rerun the
        // same load once the network is back.
        DeferredLoadTask deferredChecker = new DeferredLoadTask(this, builder, callback);
        final NetworkReceiver receiver = dispatcher.settingsProvider.receiver;
        // Listeners are added under the receiver's monitor, which keeps them consistent with the
        // connected flag read in execute2.
        synchronized (receiver) {
            receiver.listeners.add(deferredChecker);
        }
    }
}
