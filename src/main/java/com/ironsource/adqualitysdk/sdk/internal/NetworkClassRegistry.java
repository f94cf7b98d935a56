package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.Prode;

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
        LinkedHashMap linkedHashMap = new LinkedHashMap();

        String key = StringFog.decrypt("", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        linkedHashMap.put(ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", ""),
                Arrays.asList(new NetworkAdapter2[]{new CoreClassDescriptor(), new CoreClassAltDescriptor()}));

        key = StringFog.decrypt("", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        linkedHashMap.put(ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", ""),
                Arrays.asList(new NetworkAdapter2[]{new ExtendedClassDescriptor(), new ExtendedClassAltDescriptor()}));

        key = StringFog.decrypt("", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        key = ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", "");
        linkedHashMap.put(ClassKeyBuilder.applyFilter(new NetworkAdapter2[]{}, linkedHashMap, key, "", ""),
                Arrays.asList(new NetworkAdapter2[]{new OptionalClassDescriptor()}));

        CLASS_MAP = Collections.unmodifiableMap(linkedHashMap);
    }

    public static boolean canLoadClass(NetworkAdapter2 sdkState) {
        try {
            // When this package has been renamed, the descriptor loads the class itself
            if (!Prode.class.getName().equals("com.ironsource.adqualitysdk.sdk.i.Prode")) {
                sdkState.getSdkClass();
            } else {
                final String name = sdkState.resolveTestMode();
                AdTypeFilter filter = (AdTypeFilter) FilterRegistry.getInstance();
                JSONObject config;
                synchronized (filter) {
                    config = filter.settings;
                }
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
