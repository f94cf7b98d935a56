/*
 * Runs a script function once for each name in a list and collects the value of each call, using
 * either the caller's session or a session passed inside the argument list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class ArgumentMapper extends SafeGetter {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Expects a List of names at index 0 and a ScriptFunction at index 1, then optionally an
     * AdSession and/or an argument list; for example [names, fn, args] uses the given session,
     * while [names, fn, s, args] targets s.
     */
    public static ArrayList mapArguments(AdSession session, ArrayList list) {
        List methodNames = getInstanceAt(list, 0, List.class);
        ScriptFunction unit = getInstanceAt(list, 1, ScriptFunction.class);
        AdSession targetSession = session;
        List extraArgs = new ArrayList<>();

        if (list.size() > 2) {
            if (isInstanceAt(list, 2, AdSession.class)) {
                targetSession = getInstanceAt(list, 2, AdSession.class);
                if (list.size() > 3) {
                    extraArgs = getListAt(list, 3);
                }
            } else {
                extraArgs = getListAt(list, 2);
            }
        }

        ArrayList results = new ArrayList();
        for (int i = 0; i < methodNames.size(); i++) {
            // For each call the current name is inserted at the front of the shared argument list,
            // and index 0 is removed again after the call, so every call gets the same trailing
            // arguments.
            extraArgs.add(0, methodNames.get(i));
            AdCache cache = targetSession.adCache;
            BoolResult result = unit.invokeWithArgs(cache, cache.root, targetSession, extraArgs);
            results.add(result.value);
            extraArgs.remove(0);
        }

        return results;
    }
}
