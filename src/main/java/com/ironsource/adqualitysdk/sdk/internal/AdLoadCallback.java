/*
 * Handles the loaded configuration of one network. When a stored copy exists the result is
 * ignored. An empty result hands the queue on to the next network. A non-empty one builds a
 * SessionManager and posts an AdLoadTask for it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

/**
 * Told when an ad network's script configuration has been loaded: without a stored copy the
 * network's sessions start from the loaded one; when it failed the queue goes on.
 */
public final class AdLoadCallback implements EventCallback {
    public final AdQualityController controller;
    public final boolean cached;
    public final String impressionId;
    public final Context context;
    public final NetworkBridge adapter;
    public final String networkAdType;
    public final NetworkDescriptor descriptor;
    public final SingleInitCallback callback;

    public AdLoadCallback(AdQualityController controller, boolean cached, String impressionId, Context context, NetworkBridge adapter,
                          String networkAdType, NetworkDescriptor descriptor, SingleInitCallback callback) {
        this.controller = controller;
        this.cached = cached;
        this.impressionId = impressionId;
        this.context = context;
        this.adapter = adapter;
        this.networkAdType = networkAdType;
        this.descriptor = descriptor;
        this.callback = callback;
    }

    @Override
    public final void onResult(String key, String value) {
        if (cached) {
            return;
        }
        // Null and "" both count as a failed load. The callback, if there is one, goes to a
        // background thread so the remaining networks still get processed.
        if (TextUtils.isEmpty(value)) {
            if (callback != null) {
                TaskRunner.postToBackground(callback);
            }
            return;
        }
        // The loaded string becomes the configuration together with the controller's settings. The
        // new manager shares the controller's dispatcher and lock.
        SessionManager sessions = new SessionManager(context, new ConfigRepository(value, controller.settings), controller.dispatcher, controller.lock, adapter);
        TaskRunner.postToBackground(new AdLoadTask(controller, sessions, descriptor, networkAdType, true, callback, impressionId, adapter, context));
    }
}
