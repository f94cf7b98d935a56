package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * The start's last step: looks up every ad network NetworkClassRegistry lists, in its order, and
 * loads the bridge of each one whose SDK is present; then runs the start's follow-up.
 */
public final class AdInitChain extends BaseRunnable {
    public final AdQualityController controller;
    public final PostToMainTask postTask;
    public final Context context;

    public AdInitChain(AdQualityController controller, PostToMainTask postTask, Context context) {
        this.controller = controller;
        this.postTask = postTask;
        this.context = context;
    }

    @Override
    public final void execute2() {
        controller.processQueue(context, new LinkedHashMap(NetworkClassRegistry.CLASS_MAP), new LoadCallback(postTask));
    }
}
