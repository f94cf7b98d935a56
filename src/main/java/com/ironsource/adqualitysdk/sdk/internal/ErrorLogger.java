/*
 * Turns a positional argument list into a single ErrorReporter.dispatchLog call for a session.
 * Index 0 holds the event text and index 1 the throwable. Index 2 may carry an info object and a
 * debug flag.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ErrorLogger extends SafeGetter {
    static {
        StringFog.decrypt("", "");
    }

    public static void logEvent(AdSession session, ArrayList props) {
        String event = getInstanceAt(props, 0, String.class);
        // The tag joins the session debug tag with the hex hash of the event text, so repeats of
        // the same event share one tag.
        String tag = session.getDebugTag() + StringFog.decrypt("", "") + Integer.toHexString(event.hashCode());
        Throwable error = getInstanceAt(props, 1, Throwable.class);
        // With only the event and the throwable present, no info object is sent and the debug flag
        // stays false.
        if (props.size() <= 2) {
            ErrorReporter.dispatchLog(session.getDebugTag(), event, tag, error, null, null, true, false, false);
        } else {
            JSONObject info = null;
            boolean isDebug = false;
            // Index 2 may be a JSONObject, optionally followed by a Boolean at index 3, or a
            // Boolean on its own. For example, [event, error, true] gives null info with debug
            // true, and any other type leaves both at their defaults.
            if (isInstanceAt(props, 2, JSONObject.class)) {
                info = getInstanceAt(props, 2, JSONObject.class);
                if (props.size() > 3 && isInstanceAt(props, 3, Boolean.class)) {
                    isDebug = getInstanceAt(props, 3, Boolean.class).booleanValue();
                }
            } else if (isInstanceAt(props, 2, Boolean.class)) {
                isDebug = getInstanceAt(props, 2, Boolean.class).booleanValue();
            }

            ErrorReporter.dispatchLog(session.getDebugTag(), event, tag, error, null, info, true, false, isDebug);
        }

    }
}
