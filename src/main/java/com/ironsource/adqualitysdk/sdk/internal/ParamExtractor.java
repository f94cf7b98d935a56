/*
 * Static helpers that read positional arguments from a raw ArrayList through the SafeGetter type
 * checks. One reuses or builds a BaseRunnable, and the other reads a duration.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ParamExtractor extends SafeGetter {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public static BaseRunnable createAdapter(AdSession adSession, AdCache adCache, ArrayList arrayList) {
        BaseRunnable baseRunnable;
        // If element 0 is already a BaseRunnable it is returned unchanged. Otherwise element 0 is
        // taken as the ScriptFunction, and the AdLoader list comes from index 2 when there are
        // more than two items, else from index 1. For example, [fn, 500, list] uses index 2.
        if (isInstanceAt(arrayList, 0, BaseRunnable.class)) {
            baseRunnable = getInstanceAt(arrayList, 0, BaseRunnable.class);
        } else {
            baseRunnable = new AdLoader(arrayList.size() > 2 ? getListAt(arrayList, 2) : getListAt(arrayList, 1),
                    getInstanceAt(arrayList, 0, ScriptFunction.class), adCache, adSession);
        }
        return baseRunnable;
    }

    public static long getDuration(ArrayList arrayList) {
        // Index 1 wins when it holds an Integer, so [fn, 500] gives 500. Otherwise index 2 is read
        // when the list has more than two items, and shorter lists give 0.
        if (arrayList.size() > 1 && isInstanceAt(arrayList, 1, Integer.class)) {
            return getInstanceAt(arrayList, 1, Integer.class).longValue();
        }

        return arrayList.size() > 2 ? getInstanceAt(arrayList, 2, Integer.class).longValue() : 0L;
    }
}
