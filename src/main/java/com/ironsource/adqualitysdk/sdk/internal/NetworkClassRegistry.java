/*
 * Builds CLASS_MAP once, when the class loads: an ordered, unmodifiable map from string keys to
 * lists of NetworkDescriptor objects. Each of three chains threads a key through
 * ClassKeyBuilder.applyFilter calls over descriptor groups. The key from the last call of each
 * chain then receives one extra descriptor list. Because the map's put appends, lists put under
 * equal keys accumulate instead of replacing each other. canLoadClass checks whether a
 * descriptor's class can be loaded and turns any Throwable into false.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.Prode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class NetworkClassRegistry {

    public static final String DEFAULT_KEY = StringFog.decrypt("", "");

    public static final List SUPPORTED_TYPES = Arrays.asList(
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    );

    public static final Map CLASS_MAP;

    static {
        // The keys are hidden strings and so may be equal: descriptors put under one key are kept together.
        LinkedHashMap linkedHashMap = new LinkedHashMap() {
            @Override
            public Object put(Object key, Object value) {
                // The old list, or an empty one, is copied before adding, so the map never keeps
                // the caller's list, which may be fixed-size as Arrays.asList returns; e.g.
                // putting [A] then [B, C] under one key leaves [A, B, C] and returns the replaced
                // list [A].
                ArrayList descriptors = new ArrayList(containsKey(key) ? (List) get(key) : Collections.emptyList());
                descriptors.addAll((List) value);
                return super.put(key, descriptors);
            }
        };

        // Each applyFilter call gets the map and the current key and returns the key that the next
        // call uses.
        String key = StringFog.decrypt("", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new AmazonBidAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new AppLovinAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new BidMachineAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new ChartboostAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new FacebookAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new FairBidProvider()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new FiveAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new GDTAdSdkAdapter()}, linkedHashMap, key, "", "");
        // The last applyFilter result is used as the put key, so the two core descriptors are
        // appended to whatever list that key already holds.
        linkedHashMap.put(ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new MobileAdsProvider(), new MobileAdsAdapter()}, linkedHashMap, key, "", ""),
                Arrays.asList(new NetworkDescriptor[]{new CoreClassDescriptor(), new CoreClassAltDescriptor()}));

        // Each chain restarts from its own string instead of carrying on from the previous chain's
        // final key.
        key = StringFog.decrypt("", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new PlacementSpec()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new InneractiveAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new IronSourceAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new MaioAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new MBridgeAdapter(), new MIntegralNetworkAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new MolocoProvider()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new MyTargetAdapterInfo()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new OguryProvider(), new PresageModule()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new PangleSdkAdapter(), new TikTokSdkAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new SmaatoSdkAdapter()}, linkedHashMap, key, "", "");
        linkedHashMap.put(ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new AwesomeAdsAdapter()}, linkedHashMap, key, "", ""),
                Arrays.asList(new NetworkDescriptor[]{new ExtendedClassDescriptor(), new ExtendedClassAltDescriptor()}));

        key = StringFog.decrypt("", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new TapjoyAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new UnityAdapter()}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new VungleAdsClientConfig(), new VungleClientConfigLegacy()}, linkedHashMap, key, "", "");
        linkedHashMap.put(ClassKeyBuilder.applyFilter(new NetworkDescriptor[]{new YandexAdapterFactory()}, linkedHashMap, key, "", ""),
                Arrays.asList(new NetworkDescriptor[]{new OptionalClassDescriptor()}));

        // Callers can read the map, but a put through the wrapper throws
        // UnsupportedOperationException.
        CLASS_MAP = Collections.unmodifiableMap(linkedHashMap);
    }

    public static boolean canLoadClass(NetworkDescriptor sdkState) {
        try {
            // When this package has been renamed, the descriptor loads the class itself
            if (!Prode.class.getName().equals("com.ironsource.adqualitysdk.sdk.i.Prode")) {
                sdkState.getSdkClass();
            } else {
                // resolveTestMode supplies the class name; a null or unknown name makes
                // Class.forName throw, which ends as false in the catch.
                final String name = sdkState.resolveTestMode();
                AdTypeFilter filter = (AdTypeFilter) FilterRegistry.getInstance();
                JSONObject config;
                // settings is read under the filter's lock; a null config falls through to the
                // initializing load.
                synchronized (filter) {
                    config = filter.settings;
                }
                // When noClassInitKey is true, the class is only looked up with this class's
                // loader and its static initializer does not run; otherwise Class.forName also
                // initializes it, so an initializer that throws counts as not loadable.
                if (config != null && config.optBoolean(filter.noClassInitKey, false)) {
                    Class.forName(name, false, NetworkClassRegistry.class.getClassLoader());
                } else {
                    Class.forName(name);
                }
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
