/*
 * Coordinates the ad sessions held in items with a configuration repository and network settings.
 * It tears sessions down on release, resolves a version-specific placement from configuration and
 * caches it, and builds chained AdSessionData from ad unit configs. When the settings report the
 * second kind, it reassigns each session to the network handler by API key. Snapshot copies let
 * callers iterate the sessions without holding the lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class SessionManager {
    public final Context appContext;
    public final ConfigRepository config;
    public SessionInfo callback;
    public final AdContextProvider network;
    public final NetworkBridge settings;
    public final EventReporter storage;
    public final ArrayList items;

    public SessionManager(Context context, ConfigRepository config, EventReporter storage, AdContextProvider network, NetworkBridge settings) {
        this.config = config;
        this.storage = storage;
        this.network = network;
        this.settings = settings;
        // Keeps the application context rather than the given one, so the manager does not hold on
        // to an Activity.
        this.appContext = context.getApplicationContext();
        this.items = new ArrayList();
    }

    public final void release() {
        // For each session, stop, close and flush tasks go to the main-thread runner in that
        // order, and then its receiver, scheduler and sender are dropped. The release task is
        // queued only after every session has been handled.
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                TaskRunner.runOrPostToMain(new SessionReleaseTask(this));
                return;
            }

            AdSession session = (AdSession) iterator.next();
            // getClass acts as a null check: a session without an executor throws here before any
            // task is posted.
            session.requestExecutor.getClass();
            TaskRunner.runOrPostToMain(new RequestStopTask(session.requestExecutor));
            session.requestExecutor.getClass();
            TaskRunner.runOrPostToMain(new RequestCloseTask(session.requestExecutor));
            session.requestExecutor.getClass();
            TaskRunner.runOrPostToMain(new RequestFlushTask(session.requestExecutor));

            if (session.receiver != null) {
                AppStateRegistry registry = AppStateRegistry.getInstance();
                ActivityEventForwarder listener2 = session.receiver;
                synchronized (registry) {
                    registry.listeners.remove(listener2);
                }

                session.receiver = null;
            }

            if (session.scheduler != null) {
                session.scheduler.stop();
                session.scheduler = null;
            }

            session.eventSender = null;
        }
    }

    public final synchronized boolean isEnabled() {
        return this.settings.isSecondKind();
    }

    public final String resolveVersion() {
        String versionName = this.settings.resolveName();
        // An empty name or either of two reserved values means no version is known, so no
        // placement is resolved.
        if (TextUtils.isEmpty(versionName)
                || StringFog.decrypt("", "").equals(versionName)
                || StringFog.decrypt("", "").equals(versionName)) {
            return null;
        }

        ConfigRepository config = this.config;
        String currentVersion = this.settings.resolveName();
        // The placement is computed only while it is still null and is reused afterwards. A later
        // change of the settings' name does not recompute a non-null placement.
        if (config.placement == null) {
            JSONObject rootObject = config.json.optJSONObject(ConfigRepository.KEY_ROOT);
            LinkedHashMap<String, String> versionsMap = null;

            if (rootObject != null) {
                versionsMap = new LinkedHashMap<>();
                for (Iterator iterator = rootObject.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    versionsMap.put(key, rootObject.optString(key, null));
                }
            }

            if (versionsMap != null) {
                ArrayList<String> versionList = new ArrayList<>(versionsMap.keySet());
                Collections.sort(versionList, new VersionComparator());

                String selectedUrl = null;
                // Keys are walked in comparator order, and each key for which compareVersions
                // returns zero or more overwrites the choice, so the last passing key wins. If
                // keys sort as k1, k2, k3 and only k1 and k2 pass, k2's value is stored. If none
                // pass, null is stored and the next call tries again.
                for (Iterator iterator = versionList.iterator(); iterator.hasNext(); ) {
                    String version = (String) iterator.next();
                    if (ContentUtils.compareVersions(currentVersion, version) >= 0) {
                        selectedUrl = versionsMap.get(version);
                    }
                }

                config.placement = selectedUrl;
            }
        }

        return config.placement;
    }

    public final synchronized ArrayList getSnapshot() {
        if (this.items != null) {
            // Returns a copy made under the lock, so callers can iterate while sessions change.
            return new ArrayList(this.items);
        }

        return new ArrayList();
    }

    public final AdSessionData createRequest(AppConfig config) {
        if (config != null) {
            // Recurses through the ad unit found under config.version until a lookup yields null.
            // If A points to B and B's version has no entry, the result is AdSessionData(A,
            // AdSessionData(B, null)).
            return new AdSessionData(config, this.createRequest((AppConfig) this.config.getAdUnits().get(config.version)));
        }

        return null;
    }

    public final synchronized void refresh() {
        if (this.settings.isSecondKind()) {
            ArrayList<AdSession> sessions = this.getSnapshot();
            for (Iterator iterator = sessions.iterator(); iterator.hasNext(); ) {
                AdSession session = (AdSession) iterator.next();
                this.config.getNetworkHandler().assign(session.sessionData.config.apiKey, session);
            }
        }
    }
}
