/*
 * Reads the first or second element of an android.util.Pair passed as the first entry of an
 * argument list. The pair is fetched through SafeGetter.getInstanceAt with Pair as the expected
 * type.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.util.Pair;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class PairAccessor extends SafeGetter {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public static Object getSecond(ArrayList args) {
        return ((Pair) SafeGetter.getInstanceAt(args, 0, Pair.class)).second;
    }

    public static Object getFirst(ArrayList args) {
        return ((Pair) SafeGetter.getInstanceAt(args, 0, Pair.class)).first;
    }
}
