/*
 * Runs one load pass for an ad unit held by an AdQualityController. It stops early when the
 * controller is shut down, the unit is null, the tracker is missing or the descriptor is already
 * in the controller's pending list. If the unit's resolved version compares below the SDK version,
 * it hands itself to an InitTask. Otherwise it fills the NetworkBridge's fresh handler map, posts
 * the LOADING state and a NetworkLoadTask to the main thread, and adds the descriptor to the
 * pending list unless a rule matches the ad unit id.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class AdLoadTask extends BaseRunnable {

    public final AdQualityController adManager;
    public final SessionManager adUnit;
    public final NetworkDescriptor checker;
    public final String placement;
    public final boolean forceLoad;
    public final SingleInitCallback listener;
    public final String sessionId;
    public final NetworkBridge networkAdapter;

    public AdLoadTask(final AdQualityController adManager, final SessionManager adUnit, NetworkDescriptor sdkState, String placementName, boolean force, SingleInitCallback callback, String requestId, NetworkBridge adapter, Context ctx) {
        this.adManager = adManager;
        this.adUnit = adUnit;
        this.checker = sdkState;
        this.placement = placementName;
        this.forceLoad = force;
        this.listener = callback;
        this.sessionId = requestId;
        this.networkAdapter = adapter;
    }

    @Override
    public final void execute2() {
        // Adding checker at the end of a pass makes this check skip later passes for the same
        // descriptor while it stays in the pending list.
        if (adManager.shutdownFlag.get() || adUnit == null || AdQualityController.pendingListOf(adManager).contains(checker)) return;
        AdStateTracker tracker = adManager.connector;
        if (tracker == null) return;
        TaskRunner.runOrPostToMain(new TrackingUpdateTask(tracker, placement, adUnit, forceLoad));
        boolean isEnabled;
        // Reading settings while holding the adUnit monitor means the read sees writes made by
        // code that also synchronizes on adUnit.
        synchronized (adUnit) {
            isEnabled = adUnit.settings.isFirstKind();
        }
        if (!isEnabled && listener != null) {
            TaskRunner.postToBackground(listener);
        }
        String cfgVersion = adUnit.resolveVersion();
        // A negative compareVersions result hands the pass to an InitTask before any handler or
        // load work; a null cfgVersion skips the check.
        if (cfgVersion != null && ContentUtils.compareVersions(IronSourceAdQuality.getSDKVersion(), cfgVersion) < 0) {
            TaskRunner.runOrPostToMain(new InitTask(this));
            return;
        }
        String logTag = StringFog.decrypt("", "");
        String message = StringFog.decrypt("", "") + sessionId + StringFog.decrypt("", "") + (forceLoad ? StringFog.decrypt("", "") : StringFog.decrypt("", ""));
        String tag = MessageFormatter.format("", "", new StringBuilder(), logTag);
        Logger.logInfoIf(tag, tag, message, false);
        NetworkBridge adapter = networkAdapter;
        // PresageNetworkAdapter returns a new map on each createHandlers call, so each pass
        // replaces adapter.handlers before the three handlers are put into it.
        HashMap handlers = adapter.createHandlers();
        adapter.handlers = handlers;
        handlers.put(NetworkBridge.markerName, new AdapterNameHandler(adapter));
        adapter.handlers.put(NetworkBridge.aliasName, new AdapterVersionHandler(adapter));
        adapter.handlers.put(NetworkBridge.labelName, new AdapterClassHandler(adapter));
        if (adUnit.isEnabled() && listener != null) {
            TaskRunner.postToBackground(listener);
        }
        // The flag is read again because it may have been set since the check at the top.
        if (!LockState.getInstance().isShutdown()) {
            if (!adManager.shutdownFlag.get()) {
                String adUnitId = adUnit.config.adUnitId;
                AdStateTracker currentTracker = adManager.connector;
                // With no tracker, neither LOADING nor the NetworkLoadTask is posted, but the
                // pending-list step below still runs.
                if (currentTracker != null) {
                    AdState state = AdState.LOADING;
                    TaskRunner.runOrPostToMain(new StateChangeTask(currentTracker, adUnitId, state));
                    TaskRunner.runOrPostToMain(new NetworkLoadTask(adManager, adUnit, adUnitId, sessionId));
                }
            }
            if (!adManager.isRuleMatched(adUnit.config.adUnitId)) {
                AdQualityController.pendingListOf(adManager).add(checker);
            }
        }
    }
}
