/*
 * Builds one event record by updating the sender's counters, starting from JsonUtils.copyAndStrip
 * of the params, and adding the name, a sequence number and id fields.
 * NetworkSender.fillDeviceInfo then completes the payload, and a ResultDispatchTask is posted with
 * this task and the result.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link BaseRunnable} that assembles event parameters (name, sequence
 * number, event IDs) and forwards the prepared payload to
 * {@link ResultDispatchTask}.
 */
public final class PostEventTask extends BaseRunnable {
    public final NetworkSender client;
    public final String eventName;
    public final JSONObject params;
    public final JSONObject extras;
    public final boolean cacheable;
    public final JsonCallback listener;

    public PostEventTask(NetworkSender client, String eventName, JSONObject params,
                  JSONObject extras, boolean cacheable, final JsonCallback listener) {
        this.client = client;
        this.eventName = eventName;
        this.params = params;
        this.extras = extras;
        this.cacheable = cacheable;
        this.listener = listener;
    }

    @Override
    public final void execute2() throws JSONException {
        // step rises only for one specific event name. sequence is post-incremented, so a counter
        // at 7 gives this event 7 and leaves 8 for the next one.
        if (eventName.equals(StringFog.decrypt("", ""))) client.step++;
        int sequenceId = client.sequence++;
        JSONObject data = JsonUtils.copyAndStrip(this.params, false);
        data.put(StringFog.decrypt("", ""), this.eventName);
        data.put(StringFog.decrypt("", ""), sequenceId);
        String eventId = StringFog.decrypt("", "");
        // With extras present, the id comes from sourceIdKey, and optString yields "" when that
        // key is missing. sourceExtraKey is copied, and a null value leaves no entry under that
        // key.
        if (this.extras != null) {
            String uuidA = this.extras.optString(EventKeys.sourceIdKey);
            data.put(EventKeys.sourceExtraKey, this.extras.optString(EventKeys.sourceExtraKey, null));
            eventId = uuidA;
        }
        // An empty id, whether from missing extras or a missing key, is replaced by a constant.
        if (TextUtils.isEmpty(eventId)) eventId = StringFog.decrypt("", "");
        data.put(EventKeys.eventIdKey, eventId);
        // The first-event id is written only when the params did not already carry one, so an
        // existing value survives.
        if (!data.has(EventKeys.firstEventIdKey)) {
            data.put(EventKeys.firstEventIdKey, eventId);
        }

        // The third argument is true, unlike in EventBatchTask. The last argument is true only for
        // one specific event name.
        JSONObject prepared = client.fillDeviceInfo(data, this.cacheable, true, this.eventName.equals(StringFog.decrypt("", "")));
        TaskRunner.runOrPostToBackground(new ResultDispatchTask(this, prepared));
    }
}
