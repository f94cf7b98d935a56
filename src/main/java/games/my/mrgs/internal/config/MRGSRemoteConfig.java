/*
 * A process-wide singleton that holds the latest remote config. start must run first: it clears
 * listeners, opens the preferences and restores the stored config. fetch then requests a new
 * config on a background thread, saves its JSON, replaces latestConfig and notifies listeners on
 * the UI thread. Failures are only logged and keep the previous config.
 */
package games.my.mrgs.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.internal.utils.ThreadUtils;
import games.my.mrgs.utils.MRGSThreadUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The SDK's remote config: the last one received is kept between runs; a new one from the server
 * goes to each listener on the main thread.
 */
public final class MRGSRemoteConfig {
    private static final String TAG = "MRGSRemoteConfig";
    private static final String PREFS = "games.my.mrgs.config";
    private static final String KEY_CONFIG = "config";
    private static final MRGSRemoteConfig INSTANCE = new MRGSRemoteConfig();

    private final List<OnUpdateConfigListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because start writes these on the caller's thread while fetch's background task
     * reads and writes them.
     */
    private volatile SharedPreferences prefs;
    private volatile MRGSConfig latestConfig;

    public interface OnUpdateConfigListener {
        void onConfigUpdated(MRGSConfig config);
    }

    private MRGSRemoteConfig() {
    }

    public static MRGSRemoteConfig getInstance() {
        return INSTANCE;
    }

    public MRGSConfig getLatestConfig() {
        return latestConfig;
    }

    public void addListener(OnUpdateConfigListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnUpdateConfigListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the config kept from the last run; the listeners of an earlier start are dropped.
     */
    public void start(Context context) {
        // Listeners added before start are dropped, so register them after it.
        listeners.clear();
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Reset first, so a missing or unparsable stored value leaves null rather than an earlier
        // config.
        latestConfig = null;
        String stored = prefs.getString(KEY_CONFIG, null);
        if (stored != null) {
            try {
                latestConfig = new MRGSConfig(new JSONObject(stored));
            } catch (Exception e) {
                MRGSLog.error(TAG + " stored config is broken", e);
            }
        }
    }

    /**
     * Asks the server for the config in the background.
     */
    public void fetch(RestClient client, MRGSHost host, String appId) {
        if (!host.isSet()) {
            MRGSLog.warning(TAG + " no server address, config not requested");
            return;
        }
        // Needs prefs from start. Without it, the save below throws, the catch logs it and
        // latestConfig stays unchanged.
        ThreadUtils.invokeInBackground(() -> {
            try {
                HttpResponse response = client.newCall(new HttpRequest.Builder().url(host.config(appId)).get().build()).execute();
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("code " + response.code() + ", message " + response.message());
                }
                // The config is the object under "response", as in
                // {"response":{"ironSource":{...}}}. A missing key or a non-JSON body throws into
                // the catch.
                JSONObject json = new JSONObject(response.body()).getJSONObject("response");
                MRGSConfig config = new MRGSConfig(json);
                // Saved before latestConfig changes, so the next start restores it; apply writes
                // to disk asynchronously.
                prefs.edit().putString(KEY_CONFIG, json.toString()).apply();
                latestConfig = config;
                MRGSLog.d(TAG + " config updated: " + config);
                // The listener list is read when this UI task runs, so a listener added in the
                // meantime is called too.
                MRGSThreadUtil.runOnUiThread(() -> {
                    for (OnUpdateConfigListener listener : listeners) {
                        listener.onConfigUpdated(config);
                    }
                });
            } catch (Throwable e) {
                MRGSLog.error(TAG + " config request failed: " + e);
            }
        });
    }
}
