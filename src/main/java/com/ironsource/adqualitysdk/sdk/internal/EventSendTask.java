/*
 * Resolves a request path from the session's network config, joins it to a host string to form a
 * URL, and runs a RequestTask on a new single-thread executor. The response goes to an
 * ApiResponseHandler built from the batch's callback holder. Sending stops early, with a log
 * entry, when the URL is empty or the monitor is already started.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A {@link BaseRunnable} that records a prepared payload, builds its
 * target URL, wires up a response handler and runs a {@link RequestTask}
 * on its own executor.
 */
public final class EventSendTask extends BaseRunnable {
    public final JSONObject payload;
    public final EventBatchTask task;

    public EventSendTask(EventBatchTask task, JSONObject payload) {
        this.task = task;
        this.payload = payload;
    }

    @Override
    public final void execute2() {
        BatchResultCallback holder = this.task.holder;
        JSONObject data = this.payload;

        RequestSession session = holder.session;
        NetworkMonitor monitor = session.monitor;
        StringConstants constants = session.strings;
        String path;
        // Outside test mode the path comes from a nested object in the section's JSON, which is
        // read under the section's lock. It falls back to defaultString when the nested object or
        // its key is missing.
        if (!((AdTypeFilter) FilterRegistry.getInstance()).testMode) {
            NetworkSection section = session.getConfig();
            JSONObject sectionData;
            synchronized (section) {
                sectionData = section.json;
            }
            JSONObject nested = sectionData.optJSONObject(StringFog.decrypt("", ""));
            if (nested != null) {
                path = nested.optString(StringFog.decrypt("", ""), section.defaultString);
            } else {
                path = section.defaultString;
            }
        } else {
            path = session.getConfig().getString();
        }

        String host = constants.secondaryText;
        // A null host or path becomes "", so baseUrl is never null.
        String baseUrl = new StringBuilder().append(host == null ? "" : host).append(StringFog.decrypt("", "")).append(path == null ? "" : path).toString(); // append() guards "null" literal
        RequestSession session2 = holder.session;
        SessionState tracker = session2.sender.tracker;
        android.content.Context context = session2.context;
        AdTypeFilter filter = (AdTypeFilter) FilterRegistry.getInstance();
        // Retry is enabled only when raw settings exist and the stored retry count differs from
        // getRetryCount().
        boolean retryEnabled = filter.hasRaw() && filter.retryCount != filter.getRetryCount();
        ApiResponseHandler responseHandler = new ApiResponseHandler(holder);

        if (TextUtils.isEmpty(baseUrl)) {
            String tag = NetworkMonitor.logTag;
            Logger.logVerboseIf(tag, tag, StringFog.decrypt("", ""), true);
            return;
        }
        AdRequestTask requestTask = new AdRequestTask(data, baseUrl, tracker, context, retryEnabled);

        // A monitor that is already started makes this send stop after logging an error.
        if (monitor.started) {
            Logger.logError(NetworkMonitor.logTag, StringFog.decrypt("", ""));
            return;
        }
        RequestTask sendTask = new RequestTask(monitor, responseHandler, requestTask);
        try {
            // Each send creates its own executor. A failure to submit the task is logged, not
            // rethrown.
            Executors.newSingleThreadExecutor().execute(sendTask);
        } catch (Throwable e) {
            ErrorReporter.logError(AppConstants.TAG, StringFog.decrypt("", ""), e, false);
        }
    }
}
