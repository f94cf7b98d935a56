package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Keys of the trackers' reports.
 */
public final class ReportKeys {
    public static final String KEY_ALREADY_TRACKED = StringFog.decrypt("", "");
}
