/*
 * Finishes loading one network after NetworkLoadTask has posted it. It builds the session info
 * from config, creates an AdSession for each enabled ad unit, refreshes the session manager,
 * flushes pending events, and marks the ad unit LOADED on the tracker. All state it touches is
 * reached through the parent task: the SessionManager, the controller and the ad unit id. If the
 * run fails, reportError sets an entry in the controller's JSON data for the ad unit to false,
 * posts REQUEST_FAILED and logs the failure twice.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkLoadCallback extends BaseRunnable {

    public final NetworkLoadTask parent;

    public NetworkLoadCallback(NetworkLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public final void execute2() {

        SessionManager request = this.parent.request;

        ConfigRepository config = request.config;

        // The session info is built lazily, once, from the config JSON and cached on
        // config.listener, so later runs reuse the same object.
        if (config.listener == null) {
            config.listener = new SessionInfo(config.json.
                    optJSONObject(ConfigRepository.KEY_NAME));
        }


        SessionInfo session = config.listener;


        if (session != null) {
            // The callback is assigned while holding the request's monitor; SessionInfo.latest is
            // only replaced when the settings report the first kind.
            synchronized (request) {
                request.callback = session;
            }
            if (request.settings.isFirstKind()) {
                SessionInfo.latest = session;
            }
        }


        request.config.getNetworkHandler().assign(StringFog.decrypt("", ""), request.settings);

        // An ad unit whose enabled flag is false gets no AdSession; each enabled unit adds exactly
        // one AdSession to request.items.
        for (String id : (Set<String>) request.config.getAdUnits().keySet()) {

            AppConfig unit = (AppConfig) request.config.getAdUnits().get(id);

            if (!unit.enabled) {

                continue;
            }

            AdSessionData data = request.createRequest(unit);


            AdSession connectedInstance = new AdSession(request, request.network,
                    request.settings, data, request.config.getNetworkHandler());

            request.items.add(connectedInstance);
        }

        // refresh runs only after all sessions are added, and pending events are dispatched over
        // the snapshot taken after it.
        request.refresh();

        for (AdSession instance : (ArrayList<AdSession>) request.getSnapshot()) {
            instance.dispatchPendingEvents();
        }

        AdStateTracker tracker = this.parent.manager.connector;

        if (tracker != null) {
            TaskRunner.runOrPostToMain(new StateChangeTask(tracker,
                    this.parent.adUnitId,
                    AdState.LOADED));
        }

        Logger.logDebugAlways(StringFog.decrypt("", ""),
                this.parent.request.config.networkName
                        + StringFog.decrypt("", ""));
    }

    @Override
    public final void reportError(Throwable t) {

        // Precondition: NetworkLoadTask.execute2 already stored a JSONObject under this ad unit
        // id; only JSONException is caught here.
        try {
            ((JSONObject) AdQualityController.jsonDataMapOf(this.parent.manager).get
                    (this.parent.request.config.adUnitId)).put(StringFog.decrypt("", ""), false);
        } catch (JSONException e) {
            String TAG = StringFog.decrypt("", "");
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
        }

        AdStateTracker tracker = this.parent.manager.connector;

        if (tracker != null) {
            TaskRunner.runOrPostToMain(new ErrorStateTask(tracker,
                    this.parent.adUnitId, ErrorType.REQUEST_FAILED));
        }

        // The same network name goes both to the error report, with the throwable, and to an
        // always-on error log line.
        String msg = MessageFormatter.format("", "",
                new StringBuilder().append
                        (StringFog.decrypt("", "")).append
                        (this.parent.request.config.networkName));

        ErrorReporter.logWithFlags(StringFog.decrypt("", ""),
                msg, t, true, true, true);


        Logger.logErrorAlways(StringFog.decrypt("", ""),
                StringFog.decrypt("", "") +
                        this.parent.request.config.networkName +
                        StringFog.decrypt("", ""));

    }

}
