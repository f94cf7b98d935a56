/*
 * Holds named sub-expressions and, when executed, resolves each one and collects the values into a
 * new JSONObject under the same keys. Keys are encoded once at construction, so the JSON output,
 * equality, hashing and toString all use the encoded form. Resolution errors are not caught here,
 * but a value that JSONObject rejects is rethrown as a TrackedException carrying the session and
 * dependencies.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResultChain to represent a JSON Object
 */
public final class JsonMapValue extends ResultChain {

    /**
     * Backed by a HashMap, so iteration order, and with it toString output and JSON insertion
     * order, is not fixed.
     */
    public final HashMap<String, ResultChain> entries = new HashMap<>();

    /**
     * @param map expressions keyed by name
     */
    public JsonMapValue(HashMap<String, ResultChain> map) {

        // keys are stored encoded
        for (String key : map.keySet()) {
            // Two source keys that encode to the same string collide, and the later one in
            // iteration order wins.
            entries.put(KeyEncoder.encode(key), map.get(key));
        }
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }

        // Safe only because super.equals returned true above for this non-identical object.
        JsonMapValue that = (JsonMapValue) o;

        return entries != null ? entries.equals(that.entries) : that.entries == null;
    }

    @Override
    public final int hashCode() {
        // Uses only the entries, so two values equal by this class's equals also share a hash
        // code.
        return entries != null ? entries.hashCode() : 0;
    }

    @Override
    public final String toString() {

        // An empty map prints a fixed decoded string instead of the built form.
        if (entries.isEmpty()) {
            return StringFog.decrypt("", "");
        }

        StringBuilder sb = new StringBuilder();

        sb.append(StringFog.decrypt("", ""));

        // Puts the separator before every entry except the first, so three keys yield two
        // separators.
        boolean first = true;
        for (String key : entries.keySet()) {
            if (!first) {
                sb.append(StringFog.decrypt("", ""));
            }
            sb.append(StringFog.decrypt("", "")).append(key)
                    .append(StringFog.decrypt("", "")).append(entries.get(key));
            first = false;
        }
        sb.append(StringFog.decrypt("", ""));
        return sb.toString();
    }

    @Override
    public final BoolResult execute(AdCache dependencies, AdSession session) {

        JSONObject json = new JSONObject();

        for (String key : entries.keySet()) {

            ResultChain expression = entries.get(key);

            // Every entry is resolved against the same dependencies and session, one after another
            // in map order.
            BoolResult result = expression.resolveChain(dependencies, session);
            try {
                // JSONObject.put rejects some values, such as a non-finite Double, with
                // JSONException.
                json.put(key, result.value);
            } catch (JSONException e) {
                String message = MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(result.value), key);
                // Wraps the failure so the key and offending value reach the caller with context,
                // instead of leaving a partial object.
                throw new TrackedException(session, dependencies, message, e);
            }
        }
        // The JSONObject is freshly built on every execute, so results do not share state between
        // calls.
        return new BoolResult(json);
    }

}
