/*
 * Tests a map's size for a key it lacks, against five plus the number of reserved keys the map
 * already holds.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class MapValidator {
    public final static Set<String> RESERVED_KEYS;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        final List<String> reservedKeys = Arrays.asList(
                StringFog.decrypt("", ""),
                StringFog.decrypt("", "")
        );
        // The HashSet drops duplicates and the wrapper makes the set read-only.
        RESERVED_KEYS = Collections.unmodifiableSet(new HashSet<>(reservedKeys));
    }

    // True when the key is new and the map already holds at least five entries besides the reserved keys
    public static boolean hasRoom(AbstractMap map, String key) {
        // A key already present yields false whatever the size.
        if (map.containsKey(key)) {
            return false;
        }
        final int size = map.size();
        int reservedUsed = 0;
        for (String reserved : RESERVED_KEYS) {
            if (map.containsKey(reserved)) {
                reservedUsed += 1;
            }
        }
        int k = 5;
        // Example: a map holding two reserved keys needs at least 7 entries to give true; 6
        // entries give false.
        int target = reservedUsed + k;
        return size >= target;
    }
}
