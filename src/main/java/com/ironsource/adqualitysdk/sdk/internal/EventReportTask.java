package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;

public final class EventReportTask extends BaseRunnable {
    public final RequestCallback context;
    public final PendingRequest event;
    public final ChartboostCallbackTask resource;

    public EventReportTask(RequestCallback context, PendingRequest event,
                    ChartboostCallbackTask resource) {
        this.context = context;
        this.event = event;
        this.resource = resource;
    }

    @Override
    public final void execute2() {
        try {
            String countKey = context.keyPrefix + StringFog.decrypt("", "");
            int count = 0;
            try {
                count = context.handler.storage.store.count(countKey);
            } catch (Throwable e) {
                // a failed lookup leaves the count at 0
            }
            if (count <= 10000) {
                String key = context.keyPrefix + event.key;
                if (TextUtils.isEmpty(key)) {
                    Logger.logErrorWithThrowable(RequestCallback.logTag(context), StringFog.decrypt("", ""),
                            StringFog.decrypt("",
                            ""), null, null, true);
                    return;
                }
                String value;
                try {
                    value = event.toJson().toString();
                } catch (JSONException e) {
                    return;
                }
                Logger.logDebugWithPayload(RequestCallback.logTag(context), StringFog.decrypt("", ""),
                        StringFog.decrypt("", ""), value, true);
                context.handler.save(key, value);
            }
        } finally {
            if (resource != null) {
                TaskRunner.runOrPostToBackground(resource);
            }
        }
    }
}
