/*
 * Holds one constant tag string, decoded once when the class initializes.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ProxyLogTag {
    public static final String VALUE = StringFog.decrypt("", "");
}
