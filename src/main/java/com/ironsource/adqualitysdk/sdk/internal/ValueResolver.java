/*
 * Resolves every call to the same fixed string. It ignores both arguments and the stored session
 * config.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ValueResolver implements ResultResolver {
    /**
     * Kept from construction but never read by resolve.
     */
    public final AdModuleConfig session;

    public ValueResolver(AdModuleConfig session) {
        this.session = session;
    }

    @Override
    public final Object resolve(ArrayList argsExtractor, ResponseSink callContext) {
        return StringFog.decrypt("", "");
    }
}
