/*
 * Four instance string fields are each filled from StringFog.decrypt when an object is built. The
 * static block makes one call when the class loads.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class StringConstants {
    public final String prefix = StringFog.decrypt("", "");
    public final String sdkKey = StringFog.decrypt("", "");
    public final String primaryText = StringFog.decrypt("", "");
    public final String secondaryText = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
    }
}
