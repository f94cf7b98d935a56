/*
 * Evaluates an indexing expression. It resolves the index operand, then the container operand, and
 * reads the element from a JSONObject, JSONArray, Map, List or object array. The result is wrapped
 * in a BoolResult.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonValueResolver extends OperandPair {

    public JsonValueResolver(ResultChain container, ResultChain index) {
        super(container, index);
    }

    @Override
    public BoolResult execute(AdCache cache, AdSession session) {
        // The index chain is resolved before the container chain, so their side effects happen in
        // that order.
        BoolResult key = this.second.resolveChain(cache, session);

        Object container = this.first.resolveChain(cache, session).value;

        if (container instanceof JSONObject) {
            // JSONObject and JSONArray use opt, which returns null for a missing name or an
            // out-of-range index; the List and array branches below throw instead.
            return new BoolResult(((JSONObject) container).opt((String) key.value));
        }

        if (container instanceof JSONArray) {
            return new BoolResult(((JSONArray) container).opt(key.asNumber().intValue()));
        }

        if (container instanceof Map) {
            return new BoolResult(((Map) container).get(key.value));
        }

        if (container instanceof List) {
            return new BoolResult(((List) container).get(key.asNumber().intValue()));
        }

        if (container.getClass().isArray()) {
            return new BoolResult(((Object[]) container)[key.asNumber().intValue()]);
        }

        // Any other container type ends in a TrackedException whose message carries this
        // expression and the container.
        String desc = StringFog.decrypt("", "") +
                this + StringFog.decrypt("", "") + container;

        throw new TrackedException(session, cache, desc, null);
    }

}
