/*
 * Holds the configuration a MethodCallHandler builds. reset restores every field, including the
 * mask, flags and default fields declared in BaseState, so the constructor and the reset command
 * give the same starting state.
 */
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
        // Calling reset here keeps the defaults in one place.
        reset();
    }

    public final void reset() {
        mask = 0;
        flags = 0;
        hasDefault = false;
        defaultValue = 0;

        targetClass = null;
        mode = 0;
        // A fresh or reset state starts enabled, unlike the other flags.
        enabled = true;
        items.clear();
        arguments = null;
        // -1 marks that no index has been set.
        index = -1;
    }
}
