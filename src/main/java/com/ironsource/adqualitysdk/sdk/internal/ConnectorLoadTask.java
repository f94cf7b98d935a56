/*
 * Loads one ad connector from a URL for the InitStepTask that owns it, using that owner's
 * controller, context, key, descriptor and callback. Any failure is caught. It is then reported to
 * the connector tracker (when one exists), recorded under the key in the controller's data map,
 * and logged.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ConnectorLoadTask extends BaseRunnable {
    public final InitStepTask owner;
    public final String url;

    public ConnectorLoadTask(InitStepTask owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void execute2() {
        // After shutdown the task does nothing at all: it neither logs nor loads.
        if (this.owner.controller.shutdownFlag.get()) {
            return;
        }
        Logger.logDebugAlways(StringFog.decrypt("", ""), StringFog.decrypt("", "") + url);
        try {
            this.owner.controller.loadAd(this.owner.context, this.owner.key, this.url, this.owner.adapter, this.owner.callback);
        } catch (Throwable th) {
            AdStateTracker connector = this.owner.controller.connector;
            // Without a connector no error state is posted, but the failure is still recorded and
            // logged below.
            if (connector != null) {
                TaskRunner.runOrPostToMain(new ErrorStateTask(connector, this.url, ErrorType.UNKNOWN));
            }
            // record the innermost cause under the key
            Throwable cause = th;
            // For example, a RuntimeException wrapping an IOException stores the IOException's
            // toString.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            // A later failure under the same key replaces the text stored by an earlier one.
            AdQualityController.dataMapOf(this.owner.controller).put(this.owner.key, cause.toString());
            ErrorReporter.logWithFlags(StringFog.decrypt("", ""), StringFog.decrypt("", "") + url, th, true, true, true);
        }
    }
}
