/*
 * Holds two string constants, each built by StringFog.decrypt when the class loads.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class SdkConstants {
    public static final String first = StringFog.decrypt("", "");
    public static final String second = StringFog.decrypt("", "");
}
