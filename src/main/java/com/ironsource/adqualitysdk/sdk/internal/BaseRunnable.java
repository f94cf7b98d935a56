package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Base of the SDK's tasks: runs {@link #execute2()} and hands anything it throws to
 * {@link #reportError(Throwable)}, so no task brings down the thread it runs on.
 */
public abstract class BaseRunnable implements Runnable {

    public abstract void execute2() throws Exception;

    public void reportError(Throwable error) {
        SafeErrorReporter.report(getClass().getName(), String.valueOf(error), error, null);
    }

    @Override
    public final void run() {
        try {
            execute2();
        } catch (Throwable error) {
            reportError(error);
        }
    }
}
