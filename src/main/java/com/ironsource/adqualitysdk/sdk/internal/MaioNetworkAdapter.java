/*
 * Resolves class-name strings to classes of the maio SDK for NetworkBridge, and reports that SDK's
 * version through computeName. The name constants are the strings that the lookup compares
 * against. Two names each map to the full-screen activity and to the HTML activity. createHandlers
 * supplies an empty map, so this adapter adds no handlers of its own.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioNetworkAdapter extends NetworkBridge {
    public static final String MAIO_ADS_KEY = StringFog.decrypt("", "");
    public static final String MAIO_ADS_NAME = StringFog.decrypt("", "");
    public static final String MAIO_ADS_INSTANCE_NAME = StringFog.decrypt("", "");
    public static final String MAIO_ADS_LISTENER_NAME = StringFog.decrypt("", "");
    public static final String MAIO_ADS_LISTENER_INTERFACE_NAME = StringFog.decrypt("", "");
    public static final String FULLSCREEN_ACTIVITY_NAME = StringFog.decrypt("", "");
    public static final String FULLSCREEN_ACTIVITY_ALT_NAME = StringFog.decrypt("", "");
    public static final String HTML_ACTIVITY_NAME = StringFog.decrypt("", "");
    public static final String HTML_ACTIVITY_ALT_NAME = StringFog.decrypt("", "");

    /**
     * The mapping content is handed unchanged to NetworkBridge.
     */
    public MaioNetworkAdapter(String mappingContent) {
        super(mappingContent);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlerMap = new HashMap();
        return handlerMap;
    }

    @Override
    public final Class loadClassByName(String className) {
        byte index = -1;
        // A two-step string switch: the hash picks a case and equals confirms it. A name that
        // matches no case, or matches a hash but fails equals, keeps index -1.
        switch (className.hashCode()) {
            case -1799290762:
                if (className.equals(MAIO_ADS_NAME)) {
                    index = 0;
                }
                break;
            case -1455130644:
                if (className.equals(FULLSCREEN_ACTIVITY_ALT_NAME)) {
                    index = 2;
                }
                break;
            case -1303622385:
                if (className.equals(MAIO_ADS_LISTENER_INTERFACE_NAME)) {
                    index = 7;
                }
                break;
            case -1069735125:
                if (className.equals(MAIO_ADS_INSTANCE_NAME)) {
                    index = 5;
                }
                break;
            case -278703286:
                if (className.equals(MAIO_ADS_LISTENER_NAME)) {
                    index = 6;
                }
                break;
            case 357386522:
                if (className.equals(HTML_ACTIVITY_NAME)) {
                    index = 3;
                }
                break;
            case 1819361677:
                if (className.equals(FULLSCREEN_ACTIVITY_NAME)) {
                    index = 1;
                }
                break;
            case 1914325723:
                if (className.equals(HTML_ACTIVITY_ALT_NAME)) {
                    index = 4;
                }
        }

        // Each index selects a class, and the primary and alternative activity names share a
        // result. For example, FULLSCREEN_ACTIVITY_ALT_NAME gives index 2 and returns
        // AdFullscreenActivity. Unrecognized names return null.
        switch (index) {
            case 0:
                return MaioAds.class;
            case 1:
            case 2:
                return AdFullscreenActivity.class;
            case 3:
            case 4:
                return HtmlBasedAdActivity.class;
            case 5:
                return MaioAdsInstance.class;
            case 6:
                return MaioAdsListener.class;
            case 7:
                return MaioAdsListenerInterface.class;
            default:
                return null;
        }
    }

    @Override
    public final String computeName() {
        // The name reported for this network is the version string returned by the maio SDK.
        return MaioAds.getSdkVersion();
    }
}
