/*
 * A runnable that handles an ad unit whose adUnitId has no entry yet in the controller's data map.
 * It marks the unit's error state through the connector and stores an event JSON and an error
 * description under that id. It may also report an init failure to the init listener, and it logs
 * the error. Nothing happens when the connector is null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitTask extends BaseRunnable {
    public final AdLoadTask request;

    public InitTask(AdLoadTask request) {
        this.request = request;
    }

    @Override
    public final void execute2() {
        if (!AdQualityController.dataMapOf(request.adManager).containsKey(request.adUnit.config.adUnitId)) {
            AdStateTracker tracker = request.adManager.connector;
            if (tracker != null) {
                TaskRunner.runOrPostToMain(new ErrorStateTask(tracker, request.adUnit.config.adUnitId, ErrorType.UNKNOWN));

                JSONObject eventData = AdQualityController.buildEventJson(request.adManager, request.adUnit);
                try {
                    // A JSONException from this put is ignored; the event JSON is stored either
                    // way.
                    eventData.put(StringFog.decrypt("", ""), false);
                } catch (JSONException ignored) {
                    // ignored
                }
                AdQualityController.jsonDataMapOf(request.adManager).put(request.adUnit.config.adUnitId,eventData);

                ConnectorStateEntry entry = tracker.getEntry(request.adUnit.config.adUnitId);
                // Null when the connector has no entry for the unit, and that null is what gets
                // stored for the unit.
                String errorMessage = entry != null ? entry.describeError(entry.errorType) : null;
                AdQualityController.dataMapOf(request.adManager).put(request.adUnit.config.adUnitId, errorMessage);

                boolean available;
                synchronized (request.adUnit) {
                    available = request.adUnit.settings.isSecondKind();
                }

                // Only in that case is the init listener told that the network SDK needs a newer
                // version, with a message joining the network name, the settings name and the
                // resolved version.
                if (available) {
                    request.adManager.getInitListener().adQualitySdkInitFailed(
                            ISAdQualityInitError.AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK,
                            MessageFormatter.format("", "",
                                    new StringBuilder().append(request.adUnit.config.networkName)
                                            .append(StringFog.decrypt("", ""))
                                            .append(request.adUnit.settings.resolveName())
                                            .append(StringFog.decrypt("", ""))
                                            .append(request.adUnit.resolveVersion())));
                }

                // Logged even when the error message is null.
                ErrorReporter.logWithFlags(StringFog.decrypt("", ""), errorMessage, null, true, true, false);
            }
        }
    }
}
