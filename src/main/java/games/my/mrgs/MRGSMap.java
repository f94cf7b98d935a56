package games.my.mrgs;

import java.util.HashMap;
import java.util.Map;

/**
 * A request or answer of the SDK's transfer layer: keys to values and nested maps, for example
 * {"GET": {"action": ..}, "POST": {..}}.
 */
public class MRGSMap extends HashMap<Object, Object> {

    /**
     * The value under the given keys, one per nesting level, or null when a level is missing.
     */
    public Object getFromPath(String... path) {
        Object current = this;
        for (String key : path) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }
}
