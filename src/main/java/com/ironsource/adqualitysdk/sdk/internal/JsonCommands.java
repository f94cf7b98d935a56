/*
 * Static helpers that unpack positional argument lists and forward to JsonUtils. Argument 0 is
 * always a JSONObject, and an optional trailing Boolean defaults to true when the list is too
 * short. Two helpers store and return an AdSession's config. The setter always stores a
 * copyAndStrip result with strip on.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class JsonCommands extends SafeGetter {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public static JSONObject getMergedJson(ArrayList args) {
        JSONObject source = SafeGetter.getInstanceAt(args, 0, JSONObject.class);
        boolean strip = true;
        if(args.size() > 1) {
            // A second argument overrides the default; for example, [obj, false] calls
            // copyAndStrip(obj, false).
            strip = SafeGetter.getInstanceAt(args, 1, Boolean.class);
        }

        return JsonUtils.copyAndStrip(source, strip);
    }

    public static void mergeArgs(ArrayList args) {
        JSONObject target = SafeGetter.getInstanceAt(args, 0, JSONObject.class);
        JSONObject source = SafeGetter.getInstanceAt(args, 1, JSONObject.class);
        boolean flag = true;
        // The flag is taken only from a third argument, so a two-element list merges with true.
        if(args.size() > 2) {
            flag = SafeGetter.getInstanceAt(args, 2, Boolean.class).booleanValue();
        }

        JsonUtils.mergeInto(target, source, flag);
    }

    public static void setResultJson(AdSession session, ArrayList args) {
        JSONObject result = SafeGetter.getInstanceAt(args, 0, JSONObject.class);
        // Unlike getMergedJson, there is no optional flag here; strip is fixed at true.
        session.config = JsonUtils.copyAndStrip(result, true);
    }

    public static JSONObject getResultJson(AdSession session) {
        // Returns the stored object itself, so callers that edit it change the session's config.
        return session.config;
    }
}
