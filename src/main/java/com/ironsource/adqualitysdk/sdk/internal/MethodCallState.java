package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

/**
 *  State configured by a {@link MethodCallHandler}.
 */
public final class MethodCallState extends BaseState {

    public final ArrayList<Class> items = new ArrayList<>();
    public Class targetClass;
    public int mode;
    public List arguments;
    public boolean enabled;
    public int index;

    static {
        StringFog.decrypt("", "");
    }

    public MethodCallState() {
        reset();
    }

    public final void reset() {
        flagsA = 0;
        flagsB = 0;
        forceFlag = false;
        lastIndex = 0;

        targetClass = null;
        mode = 0;
        enabled = true;
        items.clear();
        arguments = null;
        index = -1;
    }
}
