package com.ironsource.adqualitysdk.sdk.internal;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.HashMap;

/**
 * The bridge to the GDT (Tencent) ad SDK (GDTAdSdkAdapter). Its class map and handler table were lost; it gives scripts the SDK's version.
 */
public final class QQAdClassRegistry extends NetworkBridge {

    public QQAdClassRegistry(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final String computeName() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
