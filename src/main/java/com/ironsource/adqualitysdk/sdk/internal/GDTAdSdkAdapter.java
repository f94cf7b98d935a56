package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GDTAdSdkAdapter extends AdapterBase {


    @Override
    public final String getName() {

        return StringFog.decrypt("",
                "");
    }


    @Override
    public final String getSdkKey() {

        return StringFog.decrypt("",
                "");
    }


    @Override
    public final BridgeHandler getClassLocator() {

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
