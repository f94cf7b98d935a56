/*
 * Holds a name, a suffix and a raw item list for subclasses to fill. toString renders the list's
 * own string form behind a prefix, with three text replacements applied in order.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public abstract class LogBuffer {

    public final String name;
    public final String suffix;

    public final ArrayList items;


    public LogBuffer(String name, String suffix) {
        this.items = new ArrayList();
        this.name = name;
        this.suffix = suffix;
    }

    public final String toString() {
        return StringFog.decrypt("", "") + this.items.toString().replace(StringFog.decrypt("", ""), StringFog.decrypt("", "")).replace(StringFog.decrypt("", ""), "").replace(StringFog.decrypt("", ""), "");
    }
}
