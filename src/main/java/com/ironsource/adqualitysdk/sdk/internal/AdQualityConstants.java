/*
 * Holds one public string constant, which is set when the class is loaded.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class AdQualityConstants {

    public static final String NAME = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
    }
}
