/*
 * Static helpers that collect methods through MemberCollector from a two-element argument list:
 * element 0 is the target, and element 1 is a MethodCallState passed through unchanged.
 * findMethods returns the full collected list, while findMethod returns only its first entry, or
 * null when nothing was collected.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class MethodLookup extends SafeGetter {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public static ArrayList findMethods(ArrayList list) {
        MethodCallState state = SafeGetter.getInstanceAt(list, 1, MethodCallState.class);
        // A Class at index 0 is searched itself, and any other object is searched through its
        // runtime class, so passing String.class searches String, not Class.
        if (list.get(0) instanceof Class) {
            return MemberCollector.collectMethods(SafeGetter.getInstanceAt(list, 0, Class.class), state);
        }
        return MemberCollector.collectMethods(SafeGetter.getInstanceAt(list, 0, Object.class).getClass(), state);
    }

    public static Method findMethod(ArrayList list) {
        MethodCallState state = SafeGetter.getInstanceAt(list, 1, MethodCallState.class);
        if (list.get(0) instanceof Class) {
            ArrayList methods = MemberCollector.collectMethods(SafeGetter.getInstanceAt(list, 0, Class.class), state);
            if (!methods.isEmpty()) {
                return (Method) methods.get(0);
            }
            return null;
        }
        ArrayList methods = MemberCollector.collectMethods(SafeGetter.getInstanceAt(list, 0, Object.class).getClass(), state);
        if (!methods.isEmpty()) {
            return (Method) methods.get(0);
        }
        return null;
    }

    public static MethodCallHandler newBuilder() {
        return new MethodCallHandler();
    }
}
