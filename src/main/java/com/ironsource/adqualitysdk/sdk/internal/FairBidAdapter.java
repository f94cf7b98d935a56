/*
 * Connects the script layer to the FairBid mediation SDK through fixed string keys. createHandlers
 * builds a new map from each of the 21 factory keys to a factory bound to this adapter.
 * loadClassByName maps each of the 19 class keys to a FairBid class referenced directly in code.
 * computeName reads a static string field of the FairBid class reflectively and falls back to a
 * search. All keys are static constants computed once at class initialisation, so every lookup
 * compares against the same values.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class FairBidAdapter extends NetworkBridge {

    /**
     * Keys for createHandlers, which registers exactly one factory per key. If two keys had equal
     * text, the later put would replace the earlier factory and the map would hold fewer than 21
     * entries.
     */
    public static final String factoryKey1 = StringFog.decrypt("", "");
    public static final String factoryKey2 = StringFog.decrypt("", "");
    public static final String factoryKey3 = StringFog.decrypt("", "");
    public static final String factoryKey4 = StringFog.decrypt("", "");
    public static final String factoryKey5 = StringFog.decrypt("", "");
    public static final String factoryKey6 = StringFog.decrypt("", "");
    public static final String factoryKey7 = StringFog.decrypt("", "");
    public static final String factoryKey8 = StringFog.decrypt("", "");
    public static final String factoryKey9 = StringFog.decrypt("", "");
    public static final String factoryKey10 = StringFog.decrypt("", "");

    public static final String factoryKey11 = StringFog.decrypt("", "");
    public static final String factoryKey12 = StringFog.decrypt("", "");
    public static final String factoryKey13 = StringFog.decrypt("", "");
    public static final String factoryKey14 = StringFog.decrypt("", "");
    public static final String factoryKey15 = StringFog.decrypt("", "");
    public static final String factoryKey16 = StringFog.decrypt("", "");
    public static final String factoryKey17 = StringFog.decrypt("", "");
    public static final String factoryKey18 = StringFog.decrypt("", "");
    public static final String factoryKey19 = StringFog.decrypt("", "");
    public static final String factoryKey20 = StringFog.decrypt("", "");

    public static final String factoryKey21 = StringFog.decrypt("", "");

    /**
     * Names accepted by loadClassByName, one per FairBid type it can return. Any other name gives
     * null.
     */
    public static final String fairBidClassKey = StringFog.decrypt("", "");
    public static final String mediationManagerClassKey = StringFog.decrypt("", "");
    public static final String adTypeClassKey = StringFog.decrypt("", "");
    public static final String adsConfigClassKey = StringFog.decrypt("", "");
    public static final String mediationConfigClassKey = StringFog.decrypt("", "");

    public static final String placementsHandlerClassKey = StringFog.decrypt("", "");
    public static final String placementClassKey = StringFog.decrypt("", "");
    public static final String interstitialListenerClassKey = StringFog.decrypt("", "");
    public static final String rewardedListenerClassKey = StringFog.decrypt("", "");
    public static final String impressionDataClassKey = StringFog.decrypt("", "");

    public static final String interstitialClassKey = StringFog.decrypt("", "");
    public static final String placementTypeClassKey = StringFog.decrypt("", "");
    public static final String rewardedClassKey = StringFog.decrypt("", "");
    public static final String showOptionsClassKey = StringFog.decrypt("", "");
    public static final String cachedAdClassKey = StringFog.decrypt("", "");

    public static final String networkAdapterClassKey = StringFog.decrypt("", "");
    public static final String adapterPoolClassKey = StringFog.decrypt("", "");
    public static final String adapterConfigurationClassKey = StringFog.decrypt("", "");
    public static final String eventStreamClassKey = StringFog.decrypt("", "");
    /**
     * The adapter name goes to NetworkBridge unchanged. Every factory created later receives this
     * instance, so they share it.
     */
    public FairBidAdapter(String adapterName) {
        super(adapterName);
    }

    @Override
    public final String computeName() {
        try {
            // get(null) works only because the field is static. A missing field, access failure or
            // a non-String value (ClassCastException) all count as failure and lead to the
            // fallback.
            return (String) FairBid.class.getDeclaredField(StringFog.decrypt("", "")).get(null);
        } catch (Exception e) {
            try {
                // The fallback searches the FairBid class through the shared ServiceLocator path
                // searcher with a null instance. If that also throws, the name is null rather than
                // an exception.
                return ServiceLocator.getInstance().pathSearcher.findStringField((Object) null, FairBid.class, StringFog.decrypt("", ""));
            } catch (Exception e2) {
                return null;
            }
        }
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap<>();
        handlers.put(factoryKey1, new InterstitialAdFactory(this));
        handlers.put(factoryKey2, new MediationManagerFactory(this));
        handlers.put(factoryKey3, new PlacementFactory(this));
        handlers.put(factoryKey4, new InterstitialListenerFactory(this));
        handlers.put(factoryKey5, new RewardedListenerFactory(this));
        handlers.put(factoryKey6, new ImpressionDataFactory(this));
        handlers.put(factoryKey7, new InterstitialFactory(this));
        handlers.put(factoryKey8, new PlacementTypeFactory(this));
        handlers.put(factoryKey9, new RewardedFactory(this));
        handlers.put(factoryKey10, new ShowOptionsFactory(this));
        handlers.put(factoryKey11, new CachedAdFactory(this));
        handlers.put(factoryKey12, new NetworkAdapterFactory(this));
        handlers.put(factoryKey13, new AdapterPoolFactory(this));
        handlers.put(factoryKey14, new AdapterConfigurationFactory(this));
        handlers.put(factoryKey15, new EventStreamFactory(this));
        handlers.put(factoryKey16, new PlacementsHandlerFactory(this));
        handlers.put(factoryKey17, new MediationConfigFactory(this));
        handlers.put(factoryKey18, new AdsConfigFactory(this));
        handlers.put(factoryKey19, new AdTypeFactory(this));
        handlers.put(factoryKey20, new SdkStateFactory(this));
        handlers.put(factoryKey21, new EventFactory(this));
        return handlers;
    }

    @Override
    public final Class loadClassByName(String className) {
        Class clazz = null;
        // 65535 is the "no match" marker; it matches no case in the second switch, so the method
        // returns null.
        char c = 65535;

        // For example, a name equal to placementClassKey whose hash hits its case gets c = 6,
        // which the second switch turns into Placement.class. A different string that happens to
        // share that hash fails the equals check and keeps 65535.
        switch(className.hashCode()){
            case -2041833493:
                if(className.equals(adapterPoolClassKey)){
                    c = 16;
                }
                break;
            case -1598046662:
                if (className.equals(mediationConfigClassKey)) {
                    c = 4;
                }
                break;
            case -1115843213:
                if (className.equals(impressionDataClassKey)) {
                    c = 9;
                }
                break;
            case -847426041:
                if (className.equals(adapterConfigurationClassKey)) {
                    c = 17;
                }
                break;
            case -498060603:
                if (className.equals(placementClassKey)) {
                    c = 6;
                }
                break;
            case -368841467:
                if (className.equals(cachedAdClassKey)) {
                    c = 14;
                }
                break;
            case -174936018:
                if (className.equals(rewardedClassKey)) {
                    c = 12;
                }
                break;
            case 99044255:
                if (className.equals(placementTypeClassKey)) {
                    c = 11;
                }
                break;
            case 438795617:
                if (className.equals(networkAdapterClassKey)) {
                    c = 15;
                }
                break;
            case 578208537:
                if (className.equals(fairBidClassKey)) {
                    c = 0;
                }
                break;
            case 769047372:
                if (className.equals(interstitialClassKey)) {
                    c = 10;
                }
                break;
            case 806552769:
                if (className.equals(showOptionsClassKey)) {
                    c = 13;
                }
                break;
            case 1062384924:
                if (className.equals(placementsHandlerClassKey)) {
                    c = 5;
                }
                break;
            case 1212533506:
                if (className.equals(rewardedListenerClassKey)) {
                    c = 8;
                }
                break;
            case 1297340448:
                if (className.equals(interstitialListenerClassKey)) {
                    c = 7;
                }
                break;
            case 1775008410:
                if(className.equals(eventStreamClassKey)){
                    c = 18;
                }
                break;
            case 1884304309:
                if (className.equals(mediationManagerClassKey)) {
                    c = 1;
                }
                break;
            case 1955869213:
                if (className.equals(adTypeClassKey)) {
                    c = 2;
                }
                break;
            case 1969669106:
                if (className.equals(adsConfigClassKey)) {
                    c = 3;
                }
                break;
        }
        // Each selector value from 0 to 18 maps to one class, in the same order as the key groups
        // above. Because the classes are referenced directly, the result is the class loaded with
        // this adapter, not one looked up by name at runtime.
        switch (c) {
            case 0: {
                clazz = FairBid.class;
                break;
            }
            case 1:
                clazz = MediationManager.class;
                break;
            case 2:
                // AdType and AdsConfig are nested types, returned as the nested classes rather
                // than their outer classes.
                clazz = Constants.AdType.class;
                break;
            case 3: {
                clazz = FairBid.AdsConfig.class;
                break;
            }
            case 4:
                clazz = MediationConfig.class;
                break;
            case 5:
                clazz = PlacementsHandler.class;
                break;
            case 6:
                clazz = Placement.class;
                break;
            case 7:
                clazz = InterstitialListener.class;
                break;
            case 8:
                clazz = RewardedListener.class;
                break;
            case 9:
                clazz = ImpressionData.class;
                break;
            case 10:
                clazz = Interstitial.class;
                break;
            case 11:
                clazz = PlacementType.class;
                break;
            case 12:
                clazz = Rewarded.class;
                break;
            case 13:
                clazz = ShowOptions.class;
                break;
            case 14:
                clazz = CachedAd.class;
                break;
            case 15:
                clazz = NetworkAdapter.class;
                break;
            case 16:
                clazz = AdapterPool.class;
                break;
            case 17:
                clazz = AdapterConfiguration.class;
                break;
            // EventStream is the last mapping (selector 18). A new key needs both a hash case
            // above and a selector case here, or it silently yields null.
            case 18:
                clazz = EventStream.class;
                break;
        }
        return clazz;
    }
}
