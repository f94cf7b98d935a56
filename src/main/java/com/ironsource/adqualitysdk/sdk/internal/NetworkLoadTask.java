/*
 * Decides whether a network can be loaded and, if so, starts the load. execute2 builds the event
 * JSON, stores that object in the controller's JSON data map under the ad unit id, and resolves
 * the network's version. One special version, or a matched rule, marks the unit READY at once.
 * Otherwise the version must fall in a range from config, unless the registry settings turn the
 * check off. When it passes, a NetworkLoadCallback is posted and the request joins the
 * controller's connected list. A failed check reports VERSION_MISMATCH and, for an enabled
 * request, notifies the init listener.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkLoadTask extends BaseRunnable {

    public final AdQualityController manager;
    public final SessionManager request;
    public final String adUnitId;
    public final String source;

    public NetworkLoadTask(AdQualityController manager, SessionManager request, String adUnitId, String source) {
        this.manager = manager;
        this.request = request;
        this.adUnitId = adUnitId;
        this.source = source;
    }

    @Override
    public final void execute2() throws JSONException {
        // The stored map entry is this very object, so later puts and removes on eventsData are
        // seen by readers of the map, such as NetworkLoadCallback.reportError.
        JSONObject eventsData = AdQualityController.buildEventJson(this.manager, this.request);
        eventsData.put(StringFog.decrypt("", ""), true);
        AdQualityController.jsonDataMapOf(this.manager).put(this.request.config.adUnitId, eventsData);
        String adsNetworkVersion = this.request.settings.resolveName();
        AdStateTracker tracker = this.manager.connector;

        // Calling equals on the constant means a null version does not throw here; it falls
        // through to the later branches.
        if (StringFog.decrypt("", "").equals(adsNetworkVersion)) {

            Logger.logDebugAlways(StringFog.decrypt("", ""),
                    this.request.config.networkName + StringFog.decrypt("", ""));

            if (tracker != null) {
                TaskRunner.runOrPostToMain(new StateChangeTask(tracker,
                        this.adUnitId, AdState.READY));
            }

        } else if (this.manager.isRuleMatched(this.adUnitId)) {

            Logger.logDebugAlways(StringFog.decrypt("", ""),
                    this.request.config.networkName + StringFog.decrypt("", ""));

            if (tracker != null) {
                TaskRunner.runOrPostToMain(new StateChangeTask(tracker,
                        this.adUnitId, AdState.READY));
            }

            eventsData.put(StringFog.decrypt("", ""), true);

        } else {

            // Only the settings reference is read under the registry's lock; optBoolean then runs
            // on that reference outside the lock.
            AdTypeFilter registry = (AdTypeFilter) FilterRegistry.getInstance();
            JSONObject settings;
            synchronized (registry) {
                settings = registry.settings;
            }

            // The supported version range is only enforced while the settings do not switch the check off.
            if (!settings.optBoolean(registry.skipVersionCheckKey)) {
                // The version passes if it equals ANY_VERSION, or if it is non-empty and
                // compareVersions places it within placementName and bundleId inclusive. For
                // example, with bounds 1.0 and 2.0 and a numeric ordering, 1.5 passes while 0.9
                // and 2.1 fail; an empty version always fails.
                if (!AdQualityController.ANY_VERSION.equals(adsNetworkVersion)
                        && (TextUtils.isEmpty(adsNetworkVersion)
                        || ContentUtils.compareVersions(adsNetworkVersion, this.request.config.placementName) < 0
                        || ContentUtils.compareVersions(adsNetworkVersion, this.request.config.bundleId) > 0)) {

                    eventsData.put(StringFog.decrypt("", ""), false);

                    if (tracker != null) {
                        TaskRunner.runOrPostToMain(new ErrorStateTask(tracker,
                                this.adUnitId, ErrorType.VERSION_MISMATCH));
                    }

                    String msg = MessageFormatter.format("", "",
                            MessageFormatter.append("", "", new StringBuilder().
                                    append(this.source), adsNetworkVersion));

                    ErrorReporter.logWithFlags(StringFog.decrypt("", ""),
                            msg, null, true, true, false);

                    // The listener is only told about the unsupported version when the request is
                    // enabled; the error state and the report above happen either way.
                    if (this.request.isEnabled()) {
                        ISAdQualityInitListener listener = this.manager.getInitListener();
                        listener.adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_VERSION_NOT_SUPPORTED_YET,
                                MessageFormatter.format("", "",
                                        new StringBuilder().
                                                append(this.request.config.networkName).
                                                append(StringFog.decrypt("", "")).
                                                append(this.request.settings.resolveName())));
                    }

                    // This early return skips posting the callback and adding the request to the
                    // connected list, so this network is not loaded.
                    eventsData.remove(StringFog.decrypt("", ""));
                    return;
                }
            }

            // The load continues in NetworkLoadCallback, and the request is added to the connected
            // list after the post call returns.
            TaskRunner.postToBackground(new NetworkLoadCallback(this));
            AdQualityController.connectedListOf(this.manager).add(this.request);
        }

        eventsData.remove(StringFog.decrypt("", ""));
    }

    @Override
    public final void reportError(Throwable t) {

        // Posts LOAD_FAILURE only when a tracker is attached, and always logs the throwable with
        // the ad unit id.
        AdStateTracker tracker = manager.connector;

        if (tracker != null) {
            TaskRunner.runOrPostToMain(new ErrorStateTask(tracker,
                    this.adUnitId, ErrorType.LOAD_FAILURE));
        }

        ErrorReporter.logWithFlags(StringFog.decrypt("", ""), StringFog.decrypt("", "") +
                this.adUnitId, t, true, true, true);
    }

}
