/*
 * Evaluates an assignment into a container: the first operand yields the target, the second the
 * key or index, and valueExpression the value to store. execute writes according to the target's
 * runtime type (JSONObject, JSONArray, Map, List or an object array) and returns the value's
 * result. Equality and hashing extend those of OperandPair with valueExpression.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PutOperation extends OperandPair {
    /**
     * Expression for the stored value; equals and hashCode treat a null here as a valid state,
     * with two nulls counting as equal.
     */
    public final ResultChain valueExpression;

    public PutOperation(ResultChain expression1, ResultChain expression2, ResultChain expression3) {
        super(expression1, expression2);
        this.valueExpression = expression3;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if(this == other) {
            return true;
        }

        if(!super.equals(other)) {
            return false;
        }

        PutOperation otherOperation = (PutOperation)other;
        if (valueExpression != null) {
            result = valueExpression.equals(otherOperation.valueExpression);
        } else {
            result = otherOperation.valueExpression == null;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Combines the parent hash with the value hash using the multiplier 31; a null value
        // contributes 0, which keeps hashCode consistent with equals.
        return super.hashCode() * 31 + (valueExpression != null ? valueExpression.hashCode() : 0);
    }

    @Override public final String toString() {
        return super.toString() + StringFog.decrypt("", "") + valueExpression.toString();
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        // Key and value are resolved before the target, so any side effects of those two
        // expressions happen first.
        BoolResult keyValue = second.resolveChain(cache, session);
        BoolResult insertedValue = valueExpression.resolveChain(cache, session);

        try {
            Object object = first.resolveChain(cache, session).value;
            if (object instanceof JSONObject) {
                ((JSONObject) object).put((String) keyValue.value, insertedValue.value);
                // The key is cast to String for a JSONObject target; a non-String key throws
                // ClassCastException, which is not caught here.
                return insertedValue;
            } else if (object instanceof JSONArray) {
                ((JSONArray) object).put(keyValue.asNumber().intValue(), insertedValue.value);
                // JSONArray.put at an index pads with nulls past the end: index 3 on a two-element
                // array stores at position 3 and leaves position 2 null.
                return insertedValue;
            } else if (object instanceof Map) {
                ((Map) object).put(keyValue.value, insertedValue.value);
                return insertedValue;
            } else if (object instanceof List) {
                ((List) object).set(keyValue.asNumber().intValue(), insertedValue.value);
                // List.set only replaces an existing element and throws IndexOutOfBoundsException
                // outside 0..size-1, unlike the JSONArray branch, which grows.
                return insertedValue;
            } else if (!object.getClass().isArray()) {
                String message = StringFog.decrypt("", "") + this +
                        StringFog.decrypt("", "") + object;
                throw new TrackedException(session, cache, message, null);
            } else {
                ((Object[]) object)[keyValue.asNumber().intValue()] = insertedValue.value;
                // Only arrays of a reference type pass the Object[] cast; a primitive array such
                // as int[] throws ClassCastException.
                return insertedValue;
            }
        } catch (JSONException exception) {
            // Only JSONException, for example from a null key or a negative JSONArray index, is
            // wrapped with its cause in a TrackedException.
            String message = MessageFormatter.format("", "",
                    new StringBuilder().append(StringFog.decrypt("", "")).append(this));
            throw new TrackedException(session, cache, message, exception);
        }
    }

}
