package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Fills a script environment one name at a time: binds {@code name} to {@code value} and
 * gives back the (hidden) name of the next entry.
 */
public final class KeyComposer {
    private KeyComposer() {
    }

    public static String compose(int value, AdCache environment, String name, String data, String key) {
        environment.assign(name, value);
        return StringFog.decrypt(data, key);
    }
}
