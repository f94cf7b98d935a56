/*
 * Builds and sends one session event through the request session reached via the deferred task's
 * owner chain. The JSON combines optional flags, the previous user id when the user changed, the
 * time since the filter registry's last recorded elapsed time, the controller's JSON data and a
 * copy of its key-value map. When the load task reports the app in the foreground, that request
 * session is started after the send.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.SystemClock;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionReportTask
extends BaseRunnable {
    public final DeferredInitTask session;
    public final boolean reportOnStart;

    public SessionReportTask(DeferredInitTask deferredInitTask, boolean bl) {
        this.session = deferredInitTask;
        this.reportOnStart = bl;
    }

    @Override
    public final void execute2() {
        RequestSession eventLogger = this.session.owner.startup.host.sdk.eventLogger;
        String event = StringFog.decrypt("", "");
        ConfigLoadTask loadTask = this.session.owner.startup.host;
        String configJson;
        // The previous user id is used only when the user changed, with a fixed string standing in
        // for a null id; otherwise the value stays null.
        if (loadTask.userChanged) {
            configJson = loadTask.previousUserId;
            if (configJson == null) {
                configJson = StringFog.decrypt("", "");
            }
        } else {
            configJson = null;
        }
        AdQualityController sdkLifecycle = this.session.owner.startup.host.sdk.sdkLifecycle;
        new ContextHolder(this.session.owner.startup.host.sdk.context);
        LockState lockState = this.session.owner.startup.host.sdk;
        Context context = lockState.context;
        boolean bl = this.reportOnStart;
        SessionState settings = LockState.getSettingsOf(lockState);
        JSONObject jSONObject = new JSONObject();
        try {
            if (bl) {
                jSONObject.put(StringFog.decrypt("", ""), true);
            }
            if (settings.initialized) {
                jSONObject.put(StringFog.decrypt("", ""), true);
            }
            // Android's JSONObject removes the key when given null, so this field is absent when
            // the user did not change.
            jSONObject.put(StringFog.decrypt("", ""), configJson);
            long l = ((AdTypeFilter) FilterRegistry.getInstance()).lastElapsedTime;
            // A non-positive timestamp means none was recorded, so the elapsed milliseconds are
            // left out.
            if (l > 0L) {
                String key = StringFog.decrypt("", "");
                jSONObject.put(key, SystemClock.elapsedRealtime() - l);
            }
        }
        catch (JSONException jSONException) {
            // A JSON failure is only logged, and the partly filled object is still sent.
            String tag = AdQualityConstants.NAME;
            Logger.logErrorWithThrowable(tag, tag, StringFog.decrypt("", ""), jSONException, null, false);
        }
        JsonUtils.mergeInto(jSONObject, sdkLifecycle.buildJsonData(), false);
        JSONObject dataJson = new JSONObject();
        JSONObject entriesJson = new JSONObject();
        try {
            HashMap<String, String> map;
            // Only the map reference is read under the controller's lock; the keys are then copied
            // into a HashSet so the loop walks a snapshot, and each value is looked up again
            // through getDataMap().
            synchronized (sdkLifecycle) {
                map = sdkLifecycle.dataMap;
            }
            Set<String> keys = map.keySet();
            for (String key : new HashSet<String>(keys)) {
                entriesJson.put(key, (String) sdkLifecycle.getDataMap().get(key));
            }
            dataJson.put(StringFog.decrypt("", ""), entriesJson);
        }
        catch (JSONException jSONException) {
            String tag = AdQualityController.LOG_TAG;
            Logger.logErrorWithThrowable(tag, tag, StringFog.decrypt("", ""), jSONException, null, false);
        }
        JsonUtils.mergeInto(jSONObject, dataJson, false);
        eventLogger.send(event, jSONObject);
        ConfigLoadTask currentLoadTask = this.session.owner.startup.host;
        // The session is started only after the event is sent, and only while the app is in the
        // foreground.
        if (currentLoadTask.appInForeground) {
            RequestSession requestSession = currentLoadTask.sdk.eventLogger;
            requestSession.start();
        }
    }
}
