package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;

/**
 * First step of the controller's start: from now on each applied remote configuration refreshes
 * the controller's rules ({@link PendingFlushTask}).
 */
public final class SdkInitTask extends BaseRunnable {
    public final AdQualityController controller;
    public final Context context;

    public SdkInitTask(AdQualityController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void execute2() {
        AdTypeFilter registry = (AdTypeFilter) FilterRegistry.getInstance();
        Handler handler = registry.handler;
        if (handler != null) {
            handler.post(new ListenerRegistrationTask(registry, new PendingFlushTask(this)));
        }
    }
}
