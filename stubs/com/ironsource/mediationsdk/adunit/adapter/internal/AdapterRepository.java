// Stand-in for the ironSource mediation SDK's adapter repository: one adapter object per custom
// network, created by its class name, which the network's ad units reach as their network adapter.
package com.ironsource.mediationsdk.adunit.adapter.internal;

import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdapterRepository {
    private static final Map<String, BaseAdapter> adapters = new ConcurrentHashMap<>();

    private AdapterRepository() {
    }

    public static BaseAdapter get(String className) {
        return className == null ? null : adapters.get(className);
    }

    public static synchronized BaseAdapter getOrCreate(String className) throws ReflectiveOperationException {
        BaseAdapter adapter = adapters.get(className);
        if (adapter == null) {
            adapter = Class.forName(className).asSubclass(BaseAdapter.class).getConstructor().newInstance();
            adapters.put(className, adapter);
        }
        return adapter;
    }

    public static void clear() {
        adapters.clear();
    }
}
