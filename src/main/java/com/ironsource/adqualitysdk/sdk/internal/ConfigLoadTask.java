package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

/**
 * Runs once the remote configuration for the current user has been applied: starts the SDK's
 * ad-network connectors for that user.
 */
public final class ConfigLoadTask implements Flushable {
    public final LockState sdk;
    public final boolean userChanged;
    public final Context context;
    public final boolean fromApi;
    public final String previousUserId;
    public final boolean appInForeground;
    public boolean enabled = true;

    public ConfigLoadTask(LockState sdk, boolean userChanged, Context context, boolean fromApi,
                          String previousUserId, boolean appInForeground) {
        this.sdk = sdk;
        this.userChanged = userChanged;
        this.context = context;
        this.fromApi = fromApi;
        this.previousUserId = previousUserId;
        this.appInForeground = appInForeground;
    }

    @Override
    public final void execute() {
        TaskRunner.runOrPostToBackground(new StartupTask(this));
    }
}
