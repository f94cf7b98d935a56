// Stand-in for the ironSource mediation SDK's network handling: the networks of the configuration
// that the game gives at init, in waterfall order. A custom network's adapter is created by its
// class name and its ad units by the names beside it (...CustomAdapter -> ...CustomInterstitial,
// ...CustomRewardedVideo, ...CustomBanner); an ad unit is created with the network's settings
// before each load, and the adapter is initialised before its first load (a failed init is tried
// again at the next load). Answers reach the game on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.BaseAdUnit;
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterRepository;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Networks {
    private static final List<NetworkSettings> networks = new ArrayList<>();
    private static final Set<String> initialized = new HashSet<>();
    private static final Map<String, List<Created<?>>> initializing = new HashMap<>();
    private static Activity activity;
    private static boolean started;
    static boolean adaptersDebug;

    interface Created<T> {
        /** The ad unit, or null and the reason. */
        void done(T adUnit, String error);
    }

    private Networks() {
    }

    static void start(Activity gameActivity, JSONArray configuration) {
        networks.clear();
        initialized.clear();
        initializing.clear();
        AdapterRepository.clear();
        for (int i = 0; configuration != null && i < configuration.length(); i++)
            networks.add(new NetworkSettings(configuration.optJSONObject(i)));
        activity = gameActivity;
        started = true;
    }

    static boolean isStarted() {
        return started;
    }

    static Activity activity() {
        return activity;
    }

    /** The networks whose settings name the ad unit ("interstitial", "rewardedVideo", "banner"). */
    static List<NetworkSettings> serving(String adUnit) {
        List<NetworkSettings> serving = new ArrayList<>();
        for (NetworkSettings network : networks) {
            if (network.getAdapterClassName().endsWith("Adapter") && !isNull(adUnit, network))
                serving.add(network);
        }
        return serving;
    }

    private static boolean isNull(String adUnit, NetworkSettings network) {
        switch (adUnit) {
            case "interstitial": return network.getInterstitialSettings() == null;
            case "rewardedVideo": return network.getRewardedVideoSettings() == null;
            default: return network.getBannerSettings() == null;
        }
    }

    static AdData adData(String adUnit) {
        Map<String, Object> data = new HashMap<>();
        data.put("adUnit", adUnit);
        return new AdData(data);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static LoadWhileShowSupportState loadWhileShow(NetworkSettings network) {
        BaseAdapter adapter = AdapterRepository.get(network.getAdapterClassName());
        return adapter == null ? LoadWhileShowSupportState.NONE : adapter.getLoadWhileShowSupportedState(network);
    }

    /**
     * Creates the network's adapter (once) and a new ad unit of the given kind ("Interstitial",
     * "RewardedVideo", "Banner"), then initialises the adapter if it is not yet.
     */
    @SuppressWarnings("rawtypes")
    static <T extends BaseAdUnit> void create(NetworkSettings network, String kind, Class<T> type, Created<T> created) {
        String adapterName = network.getAdapterClassName();
        T adUnit;
        BaseAdapter adapter;
        try {
            adapter = AdapterRepository.get(adapterName);
            if (adapter == null) {
                adapter = AdapterRepository.getOrCreate(adapterName);
                adapter.setAdapterDebug(adaptersDebug);
                IronLog.INTERNAL.verbose(network + " adapter " + adapter.getAdapterVersion() + ", sdk " + adapter.getNetworkSDKVersion());
            }
            String unitName = adapterName.substring(0, adapterName.length() - "Adapter".length()) + kind;
            adUnit = Class.forName(unitName).asSubclass(type).getConstructor(NetworkSettings.class).newInstance(network);
        } catch (Throwable e) {
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            created.done(null, network + ": " + cause);
            return;
        }
        if (initialized.contains(adapterName)) {
            created.done(adUnit, null);
            return;
        }
        List<Created<?>> waiting = initializing.get(adapterName);
        T unit = adUnit;
        Created<Void> whenInitialized = (none, error) -> created.done(error == null ? unit : null, error);
        if (waiting != null) {
            waiting.add(whenInitialized);
            return;
        }
        waiting = new ArrayList<>();
        waiting.add(whenInitialized);
        initializing.put(adapterName, waiting);
        try {
            adapter.init(new AdData(toMap(network.getApplicationSettings())), activity.getApplicationContext(), new NetworkInitializationListener() {
                @Override
                public void onInitSuccess() {
                    post(() -> initDone(adapterName, null));
                }

                @Override
                public void onInitFailed(int errorCode, String errorMessage) {
                    post(() -> initDone(adapterName, network + " init failed: " + errorCode + " " + errorMessage));
                }
            });
        } catch (RuntimeException e) {
            post(() -> initDone(adapterName, network + " init failed: " + e));
        }
    }

    @SuppressWarnings("unchecked")
    private static void initDone(String adapterName, String error) {
        List<Created<?>> waiting = initializing.remove(adapterName);
        if (waiting == null)
            return;
        if (error == null)
            initialized.add(adapterName);
        IronLog.INTERNAL.verbose(adapterName + (error == null ? " initialized" : " " + error));
        for (Created<?> created : waiting)
            ((Created<Object>) created).done(null, error);
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
