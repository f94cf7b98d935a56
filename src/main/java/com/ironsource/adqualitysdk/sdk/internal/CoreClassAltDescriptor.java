package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * A descriptor of NetworkClassRegistry whose SDK names are hidden: its class is looked up by its
 * (empty) name, so it is never found and the SDK it describes counts as absent.
 */
public final class CoreClassAltDescriptor extends NetworkDescriptor {
    public static final String ADAPTER_NAME = StringFog.decrypt("", "");
    public static final String SDK_CLASS = StringFog.decrypt("", "");

    @Override
    public final String getAdapterName() {
        return ADAPTER_NAME;
    }

    @Override
    public final Class getSdkClass() {
        try {
            return Class.forName(SDK_CLASS);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return null;
    }

    @Override
    public final String resolveTestMode() {
        return SDK_CLASS;
    }
}
