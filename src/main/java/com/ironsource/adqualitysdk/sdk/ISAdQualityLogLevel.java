package com.ironsource.adqualitysdk.sdk;

/**
 * How much the SDK logs, from the least (ERROR) to the most (VERBOSE).
 */
public enum ISAdQualityLogLevel {
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE;

    /** Whether a message of the given level is printed at this level. */
    public final boolean shouldPrintLog(ISAdQualityLogLevel level) {
        return level != null && level.ordinal() <= ordinal();
    }
}
