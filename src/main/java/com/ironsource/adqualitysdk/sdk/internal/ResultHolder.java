/*
 * Mutable holder grouping a config, a request builder, an item list and a count. It has no
 * behaviour beyond its static initializer.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

public final class ResultHolder {
    public ConfigData config;
    public SearchRequestBuilder type;
    public List items;
    public int count;

    static {
        StringFog.decrypt("", "");
    }
}
