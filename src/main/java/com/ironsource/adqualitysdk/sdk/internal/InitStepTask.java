package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

/**
 * One step of the start: gives the descriptor's id a state entry and loads it (ConnectorLoadTask);
 * {@code callback} runs once it has loaded.
 */
public final class InitStepTask extends BaseRunnable {
    public final AdQualityController controller;
    public final String key;
    public final Context context;
    public final NetworkDescriptor adapter;
    public final BaseRunnable callback;

    public InitStepTask(AdQualityController controller, String key, Context context, NetworkDescriptor adapter, BaseRunnable callback) {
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
            tracker.entries.put(id, new ConnectorStateEntry(id));
        }
        TaskRunner.runOrPostToMain(new ConnectorLoadTask(this, id));
    }
}
