/*
 * Holds the state of one ad unit in a connector session and reports its changes. setState stamps
 * the wall-clock time in startedAt, loadedAt or shownAt for the states with ordinals 1 to 3. For
 * ordinals 3 to 5 it also builds a multi-line report: the session summary, a format line, a
 * network and ad unit line, a status line and, when describeError gives one, an error line.
 * DISABLED and UNAVAILABLE go to an info log and every other logged state to a warning log.
 * Whether the warning prints depends on debug mode and the configured log level.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ConnectorStateEntry {
    public String adFormat;
    public String adUnitId;
    public boolean enabled;
    public String networkName;
    public String sessionTag;
    public AdState state;
    public String tag;
    public ErrorType errorType;
    /**
     * Wall-clock milliseconds of the last change to the state with ordinal 1. Like loadedAt and
     * shownAt, it stays 0 until that change happens.
     */
    public long startedAt;
    public long loadedAt;
    public long shownAt;
    public String extraInfo;
    public String detail;

    /**
     * Compared with adFormat while the report is built; a format equal to it is swapped for a
     * fixed label unless the state is UNAVAILABLE.
     */
    public static final String UNKNOWN_VALUE
            = StringFog.decrypt("", "");

    public ConnectorStateEntry(String sessionTag) {
        state = AdState.IDLE;
        errorType = ErrorType.NONE;
        startedAt = 0L;
        loadedAt = 0L;
        shownAt = 0L;
        // tag and sessionTag both start as the constructor argument. Only sessionTag is read by
        // the report and by describeError.
        tag = sessionTag;
        this.sessionTag = sessionTag;
    }

    public final void setState(AdState state) {
        this.state = state;

        // Resets errorType to NONE on every state except FAILED, so an error type set before a
        // non-failed change does not reach the report's error line.
        if (state != AdState.FAILED) {
            errorType = ErrorType.NONE;
        }

        // Chosen by ordinal. Ordinals 1, 2 and 3 stamp startedAt, loadedAt and shownAt with
        // System.currentTimeMillis(). Ordinal 3 then runs on into the report shared with 4 and 5.
        // Ordinal 0 and any ordinal above 5 only update state and errorType.
        switch (state.ordinal()) {
            case 1:
                startedAt = System.currentTimeMillis();
                break;
            case 2:
                loadedAt = System.currentTimeMillis();
                break;
            case 3:
                shownAt = System.currentTimeMillis();
                // falls through to the logging below
            case 4:
            case 5:

                // No report is built when sessionTag equals this decrypted constant.
                if (!sessionTag.equals(StringFog.decrypt("", ""))) {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder errorBuilder = new StringBuilder();

                    String summary = MessageFormatter.format(
                            "", "", new StringBuilder()
                                    .append(StringFog.decrypt("", ""))
                                    .append(sessionTag));

                    // When extraInfo is set, it is appended after the session part, followed by
                    // one space.
                    if (extraInfo != null) {
                        summary = summary + extraInfo + " ";
                    }

                    summary += StringFog.decrypt("", "");

                    stringBuilder.append(errorBuilder.append(summary)
                            .append("\n").toString());

                    String appInfo = null;

                    if (sessionTag != null && adFormat != null) {
                        String format = adFormat;

                        // A format equal to UNKNOWN_VALUE is replaced by a fixed label, except in
                        // the UNAVAILABLE state, which keeps the raw value.
                        if (format.equals(UNKNOWN_VALUE)
                                && this.state != AdState.UNAVAILABLE) {

                            format = StringFog.decrypt("", "");
                        }

                        appInfo = MessageFormatter.format(
                                "", "",
                                new StringBuilder().append(sessionTag),
                                format
                        );
                    }

                    if (appInfo != null) {
                        stringBuilder.append(appInfo.concat("\n"));
                    }

                    String adInfo = null;
                    // The network line needs both networkName and adUnitId; with only one of them
                    // known, the line is left out.
                    if (networkName != null && adUnitId != null) {
                        adInfo = StringFog.decrypt("", "")
                                + networkName
                                + StringFog.decrypt("", "")
                                + adUnitId;
                    }
                    if (adInfo != null) {
                        stringBuilder.append(adInfo.concat("\n"));
                    }

                    // FAILED shows a fixed label in place of its enum name; every other state
                    // shows name().
                    String statusValue =
                            this.state != AdState.FAILED
                                    ? this.state.name()
                                    : StringFog.decrypt("", "");

                    stringBuilder.append(new StringBuilder()
                            .append(StringFog.decrypt("", ""))
                            .append(statusValue)
                            .append("\n").toString());

                    // DISABLED and UNAVAILABLE are logged at info level with no error line. Every
                    // other reported state takes the warning path below.
                    if (this.state == AdState.DISABLED
                            || this.state == AdState.UNAVAILABLE) {

                        Logger.logInfoIf(
                                StringFog.decrypt("", ""),
                                StringFog.decrypt("", ""),
                                stringBuilder.toString(),
                                true);
                    } else {
                        // A null result from describeError means the report has no error line.
                        String errorText = describeError(errorType);

                        if (errorText != null) {
                            stringBuilder.append(
                                    StringFog.decrypt("", "")
                                            + errorText
                            );
                        }

                        String message = stringBuilder.toString();
                        String logTag = StringFog.decrypt("", "");
                        // In debug mode the warning always prints. Otherwise it prints only when
                        // the log level admits WARNING, and is dropped if not.
                        if (Logger.isDebugMode()) {
                            Log.w(Logger.getTag(logTag), message);
                            return;
                        }
                        if (Logger.getLogLevel().shouldPrintLog(ISAdQualityLogLevel.WARNING)) {
                            Log.w(Logger.getTag(logTag), message);
                            return;
                        }
                    }
                }
        }
    }

    /**
     * Maps an error type to a message by its ordinal. Ordinal 1 fills a template with sessionTag,
     * adFormat and detail, and 2 fills one with sessionTag and adFormat. Ordinals 3 to 6 return
     * fixed texts. A null type or any other ordinal returns null.
     */
    public final String describeError(ErrorType errorType) {
        if (errorType != null) {
            switch (errorType.ordinal()) {
                case 1: {
                    return String.format(
                            StringFog.decrypt("", ""),
                            sessionTag,
                            adFormat,
                            detail
                    );
                }
                case 2: {
                    return String.format(
                            StringFog.decrypt("", ""),
                            sessionTag,
                            adFormat
                    );
                }
                case 3: {
                    return StringFog.decrypt("", "");
                }
                case 4: {
                    return StringFog.decrypt("", "");
                }
                case 5: {
                    return StringFog.decrypt("", "");
                }
                case 6: {
                    return StringFog.decrypt("", "");
                }
                default:
                    break;
            }
        }
        return null;
    }
}
