/*
 * Asks the NetworkSender for a prepared payload with no event data, stores the event array in it
 * under a key, and posts an EventSendTask. That task takes both the payload and this task, and
 * reads holder from this task to report the result.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link BaseRunnable} that attaches a batch of events to a prepared
 * payload and hands it on to an {@link EventSendTask}.
 */
public final class EventBatchTask extends BaseRunnable {
    public final NetworkSender client;
    public final boolean cacheable;
    public final JSONArray events;
    public final BatchResultCallback holder;

    public EventBatchTask(NetworkSender client, boolean cacheable, JSONArray events, BatchResultCallback holder) {
        this.client = client;
        this.cacheable = cacheable;
        this.events = events;
        this.holder = holder;
    }

    @Override
    public final void execute2() throws JSONException {
        // The first argument is null, and the fourth is false where PostEventTask passes its own
        // flags.
        JSONObject prepared = client.fillDeviceInfo(null, cacheable, false, false);
        try {
            // If put fails, the error is logged and the payload is still sent, just without the
            // events.
            prepared.put(StringFog.decrypt("", ""), events);
        } catch (JSONException e) {
            String tag = StringFog.decrypt("", ""); String msg = StringFog.decrypt("", "");
            Logger.logErrorWithThrowable(tag, tag, msg, e, null, false);
        }
        TaskRunner.runOrPostToBackground(new EventSendTask(this, prepared));
    }
}
