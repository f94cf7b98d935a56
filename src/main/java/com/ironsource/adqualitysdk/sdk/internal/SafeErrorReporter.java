package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Reports errors to the {@link ErrorLogger}, ignoring any failure while doing so.
 */
public abstract class SafeErrorReporter {

    public static final int DEFAULT_LEVEL = 0;

    static {
        StringFog.decrypt("", "");
    }

    public static void report(String clazz, String msg, Throwable e, SdkException ex) {
        String cause = MessageFormatter.format("", "", new StringBuilder(), clazz);
        String action = Integer.toHexString(msg.hashCode());
        try {
            ErrorReporter.dispatchLog(cause, msg, action, e, ex, null, true, false, false);
        } catch (Throwable ignore) {
            // reporting must never throw
        }
    }
}
