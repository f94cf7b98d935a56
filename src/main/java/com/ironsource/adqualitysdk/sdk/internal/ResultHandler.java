/*
 * Resolves every request to the result of StringFog.decrypt with fixed arguments, ignoring the
 * list and the ResponseSink; the AdModuleConfig it holds is not read here.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ResultHandler implements ResultResolver {
    public final AdModuleConfig helper;

    public ResultHandler(AdModuleConfig cfg) {
        this.helper = cfg;
    }

    @Override
    public final Object resolve(ArrayList factory, ResponseSink proxy) {
        return StringFog.decrypt("", "");
    }
}
