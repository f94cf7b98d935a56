/*
 * Task that carries on the controller's network queue after one network has finished. If the
 * controller does not report itself ready, processQueue is not called and the queue stops there.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * An ad network of the controller's queue has loaded: goes on with the next one.
 */
public final class AdInitCallback extends BaseRunnable {
    public final AdQualityController controller;
    public final Context context;
    public final LinkedHashMap queue;
    public final LoadCallback loadCallback;

    public AdInitCallback(AdQualityController controller, Context context, LinkedHashMap queue, LoadCallback loadCallback) {
        this.controller = controller;
        this.context = context;
        this.queue = queue;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void execute2() {
        if (controller.isReady()) {
            controller.processQueue(context, queue, loadCallback);
        }
    }
}
