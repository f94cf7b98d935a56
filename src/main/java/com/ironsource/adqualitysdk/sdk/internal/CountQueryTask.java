/*
 * Looks up a stored count under a key made from the owner's label plus a fixed suffix, then passes
 * that count on to a DelayedReloadTask.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CountQueryTask extends BaseRunnable
{
    public final CallbackTask owner;
    public final CountListener listener;
    
    public CountQueryTask(final CallbackTask owner, final CountListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    public final void execute2() {
        final String key = this.owner.label + StringFog.decrypt("", "");
        // Falls back to 0 when the stored count can't be read.
        int count = 0;
        try {
            count = this.owner.handler.storage.store.countMatching(key);
        }
        catch (Throwable t) {}
        // This is reached on both the success and the failure path, so the reload task is always
        // scheduled.
        TaskRunner.runOrPostToBackground(new DelayedReloadTask(this, count));
    }
}
