/*
 * Loads the class named by the tracker's configured placementId and stores it on that shared
 * tracker. On success it passes control to a ReadyTask. If the class is not found, the error is
 * only logged and nothing further is scheduled.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ClassLoadTask extends BaseRunnable
{
    public final ActivityLifecycleTracker context;
    
    public ClassLoadTask(final ActivityLifecycleTracker context) {
        this.context = context;
    }
    
    @Override
    public final void execute2() {
        try {
            // The class is assigned before ReadyTask is created, so the loaded class is already on
            // the tracker when the follow-up work runs.
            this.context.targetActivityClass = Class.forName(this.context.config.placementId);
            TaskRunner.runOrPostToMain(new ReadyTask(this));
        }
        catch (ClassNotFoundException ex) {
            Logger.logError(StringFog.decrypt("", ""), StringFog.decrypt("", "") + this.context.config.placementId + StringFog.decrypt("", "") + ex.getLocalizedMessage());
        }
    }
}
