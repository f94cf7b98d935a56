/*
 * Static helpers over android.util.Log. Each level prints under the first tag when debug mode
 * (LockState.started) is on. Otherwise it prints under the second tag, but only when ignoreLevel
 * is true and the configured level admits that severity. The mode and the level are each read from
 * the LockState singleton while holding its monitor.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class Logger {
    static {
        StringFog.decrypt("", "");
    }

    /**
     * The exception, if any, is appended on a new line, and the throwable is passed to Log.e for
     * its stack trace; either may be null.
     */
    public static void logErrorWithThrowable(String tag, String id, String message, Throwable throwable, SdkException exception, boolean ignoreLevel) {

        if (isDebugMode()) {
            Log.e(getTag(tag), exception != null ? message + "\n" + exception : message, throwable);
        } else if (ignoreLevel && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR)) {
            Log.e(getTag(id), exception != null ? message + "\n" + exception : message, throwable);
        }

    }

    public static void logInfoIf(String tag, String id, String message, boolean ignoreLevel) {

        if (isDebugMode()) {
            Log.i(getTag(tag), message);
        } else if (ignoreLevel && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO)) {
            Log.i(getTag(id), message);
        }

    }

    /**
     * Because ignoreLevel is true, this still prints outside debug mode whenever the level allows
     * DEBUG.
     */
    public static void logDebugAlways(String tag, String message) {
        logDebugWithPayload(tag, tag, message, null, true);
    }

    /**
     * The payload's toString is appended before the mode check, so a JSONObject appears as its
     * compact JSON text.
     */
    public static void logDebugWithPayload(String tag, String id, String message, Object payload, boolean ignoreLevel) {
        if (payload != null) {
            message += "\n" + payload.toString();
        }

        if (isDebugMode()) {
            Log.d(getTag(tag), message);
        } else if (ignoreLevel && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG)) {
            Log.d(getTag(id), message);
        }
    }

    public static void logVerboseIf(String tag, String id, String message, boolean ignoreLevel) {

        if (isDebugMode()) {
            Log.v(getTag(tag), message);
        } else if (ignoreLevel && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE)) {
            Log.v(getTag(id), message);
        }

    }

    /**
     * Because ignoreLevel is false, this prints only in debug mode.
     */
    public static void logDebug(String tag, String message) {
        logDebugWithPayload(tag, tag, message, null, false);
    }

    public static void logErrorIf(String tag, String message, boolean ignoreLevel) {
        logErrorWithThrowable(tag, tag, message, null, null, ignoreLevel);
    }

    public static void logError(String tag, String message) {
        logErrorWithThrowable(tag, tag, message, null, null, false);
    }

    public static void logErrorAlways(String tag, String message) {
        logErrorWithThrowable(tag, tag, message, null, null, true);
    }

    /**
     * Reading under the singleton's monitor pairs this with any code that updates the flag while
     * holding the same lock.
     */
    public static boolean isDebugMode() {
        LockState state = LockState.getInstance();
        synchronized (state) {
            return state.started;
        }
    }

    public static ISAdQualityLogLevel getLogLevel() {
        LockState state = LockState.getInstance();
        synchronized (state) {
            return state.logLevel;
        }
    }

    public static String getTag(String tag) {
        return MessageFormatter.format("", "", new StringBuilder(), tag);
    }
}
