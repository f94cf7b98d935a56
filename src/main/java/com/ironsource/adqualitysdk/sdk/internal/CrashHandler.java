/*
 * Uncaught-exception handler for a RequestSession that logs the throwable through ErrorReporter,
 * calls the owner's start(), and then passes the exception on to the owner's defaultHandler. When
 * no default handler is set, it kills the current process instead. A failure while logging is
 * swallowed so the remaining steps still run.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final RequestSession owner;

    public CrashHandler(RequestSession owner) {
        this.owner = owner;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        String tag = StringFog.decrypt("", "");
        String source = StringFog.decrypt("", "");
        String message = StringFog.decrypt("", "");

        try {
            ErrorReporter.dispatchLog(tag, source, message, throwable, null, null, false, false, false);
        } catch (Throwable ignored) {
        }

        this.owner.start();
        Thread.UncaughtExceptionHandler handler = this.owner.defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        } else {
            try {
                // System.exit runs only if killProcess returns; a SecurityException from either
                // call is ignored and the method returns.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            } catch (SecurityException ignored) {
            }
        }

    }
}
