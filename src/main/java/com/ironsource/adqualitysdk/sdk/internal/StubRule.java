package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class StubRule extends AdAdapter2 {

    public StubRule(String dispatcher) {
        super(dispatcher);
    }

    @Override
    public final boolean isSecondKind() {
        return true;
    }

    @Override
    public final Class getClassByName(String className) {
        return null;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final HashMap createProviderCallbacks() {
        return new HashMap<>();
    }
}
