/*
 * Describes one ad-network integration for NetworkDescriptor. It supplies a fixed adapter name, a
 * fixed SDK version string and GDTAdSdk.class as the SDK class. createAdapter builds a new
 * QQAdClassRegistry with a fixed prefix on each call and caches nothing.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GDTAdSdkAdapter extends NetworkDescriptor {


    @Override
    public final String getAdapterName() {

        return StringFog.decrypt("",
                "");
    }


    @Override
    public final String getSdkVersion() {

        return StringFog.decrypt("",
                "");
    }


    @Override
    public final NetworkBridge createAdapter() {

        String prefix = StringFog.decrypt("",
                "");
        QQAdClassRegistry result_holder = new QQAdClassRegistry(prefix);
        return result_holder;
    }


    @Override
    public final Class<?> getSdkClass() {

        return GDTAdSdk.class;
    }
}
