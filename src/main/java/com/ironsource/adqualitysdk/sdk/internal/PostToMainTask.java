/*
 * When run, this wraps a DeferredInitTask, the SDK storage and a label in an ErrorOwner and posts
 * it to BackgroundStorage's background handler.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/** Posts a {@link DeferredInitTask} through the SDK's handler. */
public final class PostToMainTask
    extends BaseRunnable
{
    public final StartupTask startup;

    public PostToMainTask(StartupTask paramSDKInit)
    {
        this.startup = paramSDKInit;
    }

    @Override
    public final void execute2()
    {
        // The storage instance goes into the ErrorOwner, while the handler comes from a static
        // accessor.
        BackgroundStorage paramMessageQueue = this.startup.host.sdk.storage;
        String str = StringFog.decrypt("", "");
        DeferredInitTask postToMain = new DeferredInitTask(this);
        BackgroundStorage.getBackgroundHandler().post(new ErrorOwner(paramMessageQueue, str, postToMain));
    }
}
