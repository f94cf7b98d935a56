/*
 * A background task that stores one pending event as JSON in the handler's storage, keyed by the
 * context label plus the event id. The event is stored only while the number of stored entries
 * matching the label's count key is at most 10000. The optional follow-up task is always
 * dispatched afterwards through TaskRunner, including after an early return or an exception.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;

public final class EventReportTask extends BaseRunnable {
    public final CallbackTask context;
    public final PendingRequest event;
    /**
     * May be null; when set, it runs after the store attempt whatever its outcome.
     */
    public final ChartboostCallbackTask resource;

    public EventReportTask(CallbackTask context, PendingRequest event,
                    ChartboostCallbackTask resource) {
        this.context = context;
        this.event = event;
        this.resource = resource;
    }

    @Override
    public final void execute2() {
        try {
            String countKey = context.label + StringFog.decrypt("", "");
            int count = 0;
            try {
                count = context.handler.storage.store.countMatching(countKey);
            } catch (Throwable e) {
                // a failed lookup leaves the count at 0
            }
            // Once the count reaches 10001 or more, the event is dropped without logging. A count
            // of exactly 10000 still stores.
            if (count <= 10000) {
                String key = context.label + event.id;
                // The key is checked for emptiness; if it is empty, an error is logged and nothing
                // is stored.
                if (TextUtils.isEmpty(key)) {
                    Logger.logErrorWithThrowable(CallbackTask.describe(context), StringFog.decrypt("", ""),
                            StringFog.decrypt("",
                            ""), null, null, true);
                    return;
                }
                String value;
                try {
                    value = event.toJson().toString();
                } catch (JSONException e) {
                    // A serialization failure drops the event silently; the finally block still
                    // runs.
                    return;
                }
                Logger.logDebugWithPayload(CallbackTask.describe(context), StringFog.decrypt("", ""),
                        StringFog.decrypt("", ""), value, true);
                // The stored value is the same JSON string that was just logged.
                context.handler.set(key, value);
            }
        } finally {
            // Running this in finally means the chained task runs on every path out of the method.
            if (resource != null) {
                TaskRunner.runOrPostToBackground(resource);
            }
        }
    }
}
