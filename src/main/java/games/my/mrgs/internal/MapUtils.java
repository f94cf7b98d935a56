/*
 * Static helpers for building maps and JSON. putOpt adds an entry only when neither key nor value
 * is null. toJson walks a map recursively through toJsonValue, turning nested maps into
 * JSONObjects, any Iterable into a JSONArray and null into JSONObject.NULL.
 */
package games.my.mrgs.internal;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MapUtils {
    private MapUtils() {
    }

    /**
     * Puts the value when both key and value are there.
     */
    public static void putOpt(Map<String, String> map, String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    /**
     * JSON of a map, nested maps and lists included.
     */
    public static JSONObject toJson(Map<?, ?> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            try {
                // Keys go through String.valueOf, so a null key becomes "null". Two keys with the
                // same string form overwrite each other, and the later one in iteration order
                // wins.
                json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof Map) {
            return toJson((Map<?, ?>) value);
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }
}
