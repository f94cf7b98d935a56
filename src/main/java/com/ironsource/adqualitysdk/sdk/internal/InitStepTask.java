package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

/**
 * One step of the start: gives the descriptor's id a state entry and loads it (PageLoadTask3);
 * {@code callback} runs once it has loaded.
 */
public final class InitStepTask extends BaseRunnable {
    public final AdQualityController controller;
    public final String key;
    public final Context context;
    public final NetworkAdapter2 adapter;
    public final BaseRunnable callback;

    public InitStepTask(AdQualityController controller, String key, Context context, NetworkAdapter2 adapter, BaseRunnable callback) {
        this.controller = controller;
        this.key = key;
        this.context = context;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void execute2() {
        String id = adapter.getId();
        AdStateTracker tracker = controller.connector;
        if (tracker != null) {
            tracker.entries.put(id, new AdStateTracker2(id));
        }
        TaskRunner.runOrPostToMain(new PageLoadTask3(this, id));
    }
}
