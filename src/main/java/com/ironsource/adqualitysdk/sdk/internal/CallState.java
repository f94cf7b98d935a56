/*
 * Holds a mutable description of one reflective call: a bit mask, flags, an optional default
 * value, the expected result class and code, and the argument classes. The constructor calls
 * reset, so a new instance starts with the same values as one that has been reused.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class CallState extends BaseState {

    static {
        StringFog.decrypt("", "");
    }

    public final ArrayList argClasses = new ArrayList();
    public boolean hasResult;
    public int resultCode;
    public Class resultClass;

    public CallState() {
        this.reset();
    }

    /**
     * Restores every field to its starting value so one instance can be reused; hasResult starts
     * as true, while all numeric fields start at zero.
     */
    public final void reset() {
        this.mask = 0;
        this.flags = 0;
        this.hasDefault = false;
        this.defaultValue = 0;
        this.resultClass = null;
        this.resultCode = 0;
        this.hasResult = true;
        this.argClasses.clear();
    }
}
