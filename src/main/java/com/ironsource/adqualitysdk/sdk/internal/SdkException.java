/*
 * Base type for the SDK's unchecked errors. A message, a log context and an optional cause are
 * kept in its own fields, and subclasses supply the title. toString gathers all of them into one
 * report text, and report hands this exception and its message to SafeErrorReporter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class SdkException
        extends
        RuntimeException {

    public final String message;
    public final LogBuffer context;
    public final Throwable cause;

    /**
     * The implicit super() call gives RuntimeException no message or cause, so getMessage and
     * getCause do not return these values. Only the fields here hold them.
     */
    public SdkException(String message, LogBuffer context, Throwable cause) {
        this.message = message;
        this.context = context;
        this.cause = cause;
    }

    public abstract String getTitle();

    @Override
    public final String toString() {
        // The stack trace part is only added when a cause exists.
        return new StringBuilder().append(getTitle())
                .append(StringFog.decrypt("", ""))
                .append(message)
                .append('\n')
                .append(context)
                .append(cause != null ?
                        StringFog.decrypt("", "") + Log.getStackTraceString(cause) : "")
                .toString();
    }

    public final void report(String debugTag) {
        SafeErrorReporter.report(debugTag, message, null, this);
    }
}
