/*
 * Handles the result of a remote config fetch. A failure is logged and, unless the status is 403,
 * retried up to the config's retry limit. A 2xx response is parsed and a stripped copy of the
 * config, plus the first fetch timestamp, is persisted through background storage tasks. The JSON
 * is then enriched with clock, uptime and memory readings, applied, and the next fetch is
 * scheduled. The shared AdTypeFilter carries retryCount, the fetched flag and settings, and
 * settings is read under the config's lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements EventLogger {
    public final AdTypeFilter remoteConfig;
    public final Context context;
    public final SessionState requestQueue;

    public ResponseHandler(AdTypeFilter remoteConfig, Context context, SessionState requestQueue) {
        this.remoteConfig = remoteConfig;
        this.context = context;
        this.requestQueue = requestQueue;
    }

    /**
     * The handler check and the posting of the RetryTask both run while holding the config's lock.
     */
    public final void scheduleRetry(int delayMillis) {
        // Only schedule while the remote config has its handler (not released)
        AdTypeFilter config = remoteConfig;
        synchronized (config) {
            if (config.handler != null) {
                BaseRunnable retry = new RetryTask(this);
                TaskRunner.postToBackgroundDelayed(retry, delayMillis);
            }
        }
    }

    @Override
    public final void onFailure(AdPlacement response, String error) {
        // A null response yields -1, so it is logged and retried like any other non-403 failure.
        int statusCode = (response != null) ? response.status.code : -1;
        String msg = StringFog.decrypt("", "") + statusCode;
        Logger.logErrorAlways(StringFog.decrypt("", ""), msg);
        // A 403 ends the cycle with no retry scheduled.
        if (statusCode == 403) {
            return;
        }
        // Post-increment compares the old count: with a limit of 3, the calls at counts 0, 1 and 2
        // retry, and the call at 3 does not but still raises the count to 4.
        if (remoteConfig.retryCount++ < remoteConfig.getRetryCount()) {
            AdTypeFilter config = remoteConfig;
            JSONObject configJson;
            synchronized (config) {
                configJson = config.settings;
            }
            // The retry delay comes from a settings key, falling back to defaultConnectTimeout.
            scheduleRetry(configJson.optInt(
                    StringFog.decrypt("", ""),
                    config.defaultConnectTimeout));
        }
    }

    @Override
    public final void onResponse(AdPlacement response) {
        try {
            ResponseStatus status = response.status;
            int code = status.code;
            String errorMessage = status.message;

            // Check if response code indicates error (outside 200-299 range)
            if (code < 200 || code > 299) {
                // A non-2xx response returns here, which skips postUpdate and the refresh
                // scheduling at the end of the method.
                onFailure(response, errorMessage);
                return;
            }

            JSONObject responseJson;
            // A null or empty body becomes an empty object; a malformed body throws JSONException,
            // which the outer catch handles.
            if (!TextUtils.isEmpty(response.body)) {
                responseJson = new JSONObject(response.body);
            } else {
                responseJson = new JSONObject();
            }

            boolean shutdownFlag = responseJson.optBoolean(
                    StringFog.decrypt("", ""));
            if (shutdownFlag) {
                LockState.getInstance().markStarted();
            }

            String logTag = StringFog.decrypt("", "");
            Logger.logDebugWithPayload(
                    logTag,
                    logTag,
                    StringFog.decrypt("", ""),
                    responseJson,
                    true);

            // configObj is the version that gets persisted, while responseJson goes on to
            // applyConfig with extra fields added.
            JSONObject configObj = JsonUtils.copyAndStrip(responseJson, false);

            // Store timestamp from response as last fetch time
            AdTypeFilter config = remoteConfig;
            long responseTimestamp = configObj.optLong(
                    StringFog.decrypt("", ""), 0L);
            // The timestamp is stored only for the first handled response on this config, and a
            // missing timestamp stores "0". The flag is set right after posting, while the write
            // itself runs later on the background handler.
            if (!config.fetched) {
                BackgroundStorage storage = config.storage;
                String fetchKey = AdTypeFilter.LAST_FETCH_KEY;
                String fetchValue = "" + responseTimestamp;
                Handler bgHandler = BackgroundStorage.getBackgroundHandler();
                bgHandler.post(new ConfigUpdateTask(storage, fetchKey, fetchValue));
                config.fetched = true;
            }

            // The key is removed from configObj before serialization, so it is not part of the
            // stored config string.
            configObj.remove(
                    StringFog.decrypt("", ""));
            BackgroundStorage storage = remoteConfig.storage;
            String configStorageKey = StringFog.decrypt("", "");
            String configJsonString = configObj.toString();
            Handler bgHandler = BackgroundStorage.getBackgroundHandler();
            bgHandler.post(new ConfigUpdateTask(storage, configStorageKey, configJsonString));

            // Add current time and uptime to responseJson
            responseJson.put(
                    StringFog.decrypt("", ""),
                    Calendar.getInstance().getTimeInMillis());
            responseJson.put(
                    StringFog.decrypt("", ""),
                    SystemClock.elapsedRealtime());

            responseJson.put(
                    StringFog.decrypt("", ""),
                    DeviceStatusInfo.getAvailMemoryMb(context));

            // Shift the server timestamp by half of the request duration
            long roundTripSpeed = response.elapsed;
            // For example, a server timestamp of 1000 with elapsed 300 becomes 1150; integer
            // division means elapsed 301 also adds 150.
            if (responseJson.has(StringFog.decrypt("", ""))) {
                try {
                    long serverTimestamp = responseJson.optLong(
                            StringFog.decrypt("", ""));
                    responseJson.put(
                            StringFog.decrypt("", ""),
                            serverTimestamp + roundTripSpeed / 2L);
                } catch (JSONException e) {
                    // Ignore
                }
            }

            // The config is applied before the cache is preloaded.
            remoteConfig.applyConfig(responseJson);
            remoteConfig.preloadCache();

        } catch (Exception e) {
            // Log error but continue to schedule retry
            String logTag = StringFog.decrypt("", "");
            String errorMessage = StringFog.decrypt("", "");
            // The logging call is wrapped so that an error while logging cannot stop the
            // scheduling below.
            try {
                ErrorReporter.logWithFlags(logTag, errorMessage, e, false, true, false);
            } catch (Throwable t) {
                // Ignore
            }
        }

        // Invoke postUpdate and schedule retry, also after exceptions
        remoteConfig.postUpdate();
        AdTypeFilter config3 = remoteConfig;
        JSONObject configJson;
        synchronized (config3) {
            configJson = config3.settings;
        }
        // The next fetch is scheduled after every 2xx response, including ones whose processing
        // threw, using a settings key with a fallback to defaultRefreshInterval.
        scheduleRetry(configJson.optInt(
                StringFog.decrypt("", ""),
                config3.defaultRefreshInterval));

        // Logs only when raw data is present and retryCount equals the limit exactly; with a limit
        // of 3, that holds after three failures and before the fourth.
        if (remoteConfig.hasRaw() &&
                remoteConfig.retryCount == remoteConfig.getRetryCount()) {
            ErrorReporter.logError(
                    StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""),
                    (Throwable) null,
                    true);
        }
    }
}
