/*
 * A ThreadPoolExecutor built from an existing executor's pool sizes, keep-alive time and queue. It
 * reports each submitted runnable to its owner before scheduling it. getCallback returns the pool
 * itself.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TrackedThreadPool extends ThreadPoolExecutor implements CallbackHolder {

    public final AmazonAdsProvider owner;
    public final ResponseSink queueInfo;

    public TrackedThreadPool(AmazonAdsProvider owner, ThreadPoolExecutor delegate, ResponseSink queueInfo) {
        // The keep-alive time is carried over in milliseconds. The delegate's queue object is
        // reused, so tasks queued through either executor sit in the same queue.
        super(delegate.getCorePoolSize(), delegate.getMaximumPoolSize(),
                delegate.getKeepAliveTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS,
                delegate.getQueue());
        this.owner = owner;
        this.queueInfo = queueInfo;
    }

    @Override
    public final void execute(Runnable runnable) {
        // The owner is told about the runnable before super.execute, so the report happens even if
        // execution is then rejected.
        owner.sendEvent(this, queueInfo, StringFog.decrypt("", ""), runnable);
        super.execute(runnable);
    }

    @Override
    public final Object getCallback() {
        return this;
    }
}
