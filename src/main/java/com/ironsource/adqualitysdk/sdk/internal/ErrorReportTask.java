/*
 * Handles a message from an ErrorOwner. A null or empty message first posts a ConfigUpdateTask to
 * the BackgroundStorage handler. In both cases a SessionReportTask is then queued, carrying
 * whether the message was empty.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ErrorReportTask extends BaseRunnable {
    public final ErrorOwner owner;
    public final String message;

    public ErrorReportTask(ErrorOwner owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void execute2() {
        DeferredInitTask deferredTask = owner.task;
        boolean empty = TextUtils.isEmpty(message);
        if (empty) {
            BackgroundStorage handler = deferredTask.owner.startup.host.sdk.storage;
            String event = StringFog.decrypt("", "");
            String value = StringFog.decrypt("", "");
            BackgroundStorage.getBackgroundHandler().post(new ConfigUpdateTask(handler, event, value));
        }
        TaskRunner.runOrPostToBackground(new SessionReportTask(deferredTask, empty));
    }
}
