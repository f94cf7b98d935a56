package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.Map;

/**
 * Fills the network class map one entry at a time: puts the descriptors under {@code key} and
 * gives back the (hidden) key of the next entry.
 */
public final class ClassKeyBuilder {
    private ClassKeyBuilder() {
    }

    public static String applyFilter(NetworkDescriptor[] adapters, Map map, String key, String data, String dataKey) {
        map.put(key, Arrays.asList(adapters));
        return StringFog.decrypt(data, dataKey);
    }
}
