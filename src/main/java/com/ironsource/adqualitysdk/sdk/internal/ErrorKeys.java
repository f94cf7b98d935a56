/*
 * Holds three shared string constants that StringFog supplies when the class is loaded.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ErrorKeys {
    public static final String KEY_PRIMARY = StringFog.decrypt("", "");
    public static final String KEY_SECONDARY = StringFog.decrypt("", "");
    public static final String KEY_TERTIARY = StringFog.decrypt("", "");
}
