/*
 * Reads arguments from a List with a runtime type check, treating null as acceptable for any type.
 * getListAt builds on the other two to fall back to a fresh empty list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers to read typed values from argument lists.
 */
public abstract class SafeGetter {

    public static boolean isInstanceAt(List args, int index, Class type) {
        Object value = args.get(index);
        // Throws IndexOutOfBoundsException for a bad index.
        return value == null || (type.isAssignableFrom(value.getClass()));
    }

    public static <T> T getInstanceAt(List args, int index, Class<T> type) {
        Object value = args.get(index);

        // Null skips the check and is returned as null. A mismatch, such as a String requested as
        // Integer, throws ClassCastException naming both classes.
        if (value != null && !type.isAssignableFrom(value.getClass())) {
            throw new ClassCastException(StringFog.decrypt("", "") + value.getClass().getName() + StringFog.decrypt("", "") + type.getName());
        }
        return (T) value;
    }

    public static List getListAt(List args, int index) {
        List value = new ArrayList();

        // An out-of-range index or a non-List value yields the new empty list. A null element
        // passes both checks, so the result is null in that case.
        if (args.size() > index && isInstanceAt(args, index, List.class)) {
            value = getInstanceAt(args, index, List.class);
        }
        return value;
    }
}
