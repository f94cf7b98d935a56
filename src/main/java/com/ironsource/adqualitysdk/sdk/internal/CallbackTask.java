/*
 * Holds a label and extra text bound to a BackgroundStorage, and on dispatch posts an
 * EventReportTask carrying itself, the request and the callback to the background handler.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CallbackTask {
    public final String extra;
    public final String label;
    public final BackgroundStorage handler;

    static {
        StringFog.decrypt("", "");
    }

    public CallbackTask(BackgroundStorage handler, String label, String extra) {
        this.extra = extra;
        this.label = label;
        this.handler = handler;
    }

    public static String describe(CallbackTask task) {
        return MessageFormatter.format("", "", new StringBuilder()
                .append(StringFog.decrypt("", ""))
                .append(task.label));
    }

    public final void dispatch(PendingRequest request, ChartboostCallbackTask callback) {
        // Entering and leaving this monitor makes dispatch wait until no other thread holds this
        // object's lock before it posts.
        synchronized (this) {
        }

        BackgroundStorage.getBackgroundHandler().post(new EventReportTask(this, request, callback));
    }
}
