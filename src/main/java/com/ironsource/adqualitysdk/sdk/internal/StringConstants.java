package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class StringConstants {
    public final String first = StringFog.decrypt("", "");
    public final String second = StringFog.decrypt("", "");
    public final String third = StringFog.decrypt("", "");
    public final String fourth = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
    }
}
