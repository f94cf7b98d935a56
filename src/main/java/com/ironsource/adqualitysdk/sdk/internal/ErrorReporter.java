/*
 * Sends SDK errors and messages to the local Logger and, when a reporter is set, to the
 * EventReporter held weakly in listenerRef. logError calls logWithFlags, which logs locally and
 * then calls dispatchLog; logMessage logs and reports by itself. Each method catches any
 * Throwable, so a logging failure never reaches the caller. listenerRef has to be assigned before
 * any report can reach a listener: while it is null, the dereference throws inside the try and the
 * report is dropped after local logging has run.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.util.Log;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class ErrorReporter {
    /**
     * Held weakly so the reporter can be collected; once it is, get() returns null and reports are
     * skipped while local logging goes on.
     */
    public static WeakReference listenerRef;

    /**
     * Passes false for showToast and includeCaller, so these reports never ask for a toast and the
     * logger gets no caller flag.
     */
    public static void logError(String logTag, String logMessage, Throwable throwable, boolean asErrorReport) {
        try {
            logWithFlags(logTag, logMessage, throwable, asErrorReport, false, false);
        } catch (Throwable ignored) {
        }

    }

    /**
     * With asErrorReport, the message and the throwable are logged in two calls, the throwable
     * under a fixed text; otherwise one call logs both. In both cases dispatchLog then runs with
     * withStacktrace false, so it only reports to the listener. includeCaller is passed on as
     * dispatchLog's toastToggle.
     */
    public static void logWithFlags(String logTag, String primaryMessage, Throwable throwable, boolean asErrorReport, boolean showToast, boolean includeCaller) {
        try {
            if (asErrorReport) {
                Logger.logErrorIf(logTag, primaryMessage, includeCaller);
                if (throwable != null) {
                    Logger.logErrorWithThrowable(logTag, logTag, StringFog.decrypt("", ""), throwable, null, includeCaller);
                }
            } else {
                Logger.logErrorWithThrowable(logTag, logTag, primaryMessage, throwable, null, includeCaller);
            }

            dispatchLog(logTag, primaryMessage, StringFog.decrypt("", "") + logTag, throwable, null, null, false, showToast, includeCaller);
        } catch (Throwable ignored) {
        }

    }

    /**
     * When withStacktrace is set, primaryTag is appended to secondaryTag before the local log, and
     * the listener receives that extended tag. For the trace text, sdkException comes first, then
     * a throwable that is itself an SdkException (via toString), else Log.getStackTraceString.
     */
    public static void dispatchLog(String primaryTag, String message, String secondaryTag, Throwable throwable, SdkException sdkException, JSONObject extraInfo, boolean withStacktrace, boolean showToast, boolean toastToggle) {
        try {
            if (withStacktrace) {
                secondaryTag = secondaryTag + StringFog.decrypt("", "") + primaryTag;
                Logger.logErrorWithThrowable(primaryTag, primaryTag, message + StringFog.decrypt("", "") + secondaryTag + StringFog.decrypt("", ""), throwable, sdkException, toastToggle);
            }

            EventReporter listener = (EventReporter) listenerRef.get();
            if (listener != null) {
                String stackTraceString = sdkException != null ? sdkException.toString() : (throwable instanceof SdkException ? throwable.toString() : Log.getStackTraceString(throwable));
                listener.report(primaryTag, message, secondaryTag, stackTraceString, extraInfo, showToast);
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Does nothing when identifier is null or empty. The reported tag is identifier, a fixed
     * separator and logTag. additionalInfo, when present, is added to the logged message on a new
     * line and goes to the listener in the slot where dispatchLog passes a stack trace.
     */
    public static void logMessage(String logTag, String logMessage, String identifier, String additionalInfo) {
        try {
            if (!TextUtils.isEmpty(identifier)) {
                String tag = identifier + StringFog.decrypt("", "") + logTag;
                Logger.logErrorIf(logTag, StringFog.decrypt("", "") + tag + StringFog.decrypt("", ""), false);
                Logger.logErrorIf(logTag, logMessage + (additionalInfo != null ? "\n" + additionalInfo : ""), false);
                EventReporter listener = (EventReporter) listenerRef.get();
                if (listener != null) {
                    listener.report(logTag, logMessage, tag, additionalInfo, null, false);
                }
            }
        } catch (Throwable ignored) {
        }

    }
}
