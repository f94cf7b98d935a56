/*
 * Drains a batch of pending requests in priority order. It diverts each request whose section rule
 * matches the session's app key to the request callback on the background handler. The remaining
 * requests are sent as one batch with a RetryCallback. Each path that ends without sending,
 * including any exception, clears the session's busy state.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.PriorityQueue;

import org.json.JSONObject;

public final class RequestQueueProcessor {
    public final RequestSession session;

    public RequestQueueProcessor(RequestSession session) {
        this.session = session;
    }

    /**
     * Process a batch of pending requests.
     *
     * @param requests the requests to process
     */
    public final void processRequests(ArrayList<PendingRequest> requests) {
        try {
            // An empty batch clears busy at once, so the session is not left marked busy.
            if (requests.isEmpty()) {
                RequestSession.clearBusy(this.session);
                return;
            }

            // Requests come out in the natural ordering of PrioritizedRequest.
            PriorityQueue<PrioritizedRequest> priorityQueue = new PriorityQueue<>();
            for (PendingRequest request : requests) {
                priorityQueue.add(new PrioritizedRequest(request));
            }
            ArrayList<PrioritizedRequest> arrayList = new ArrayList<>();
            PrioritizedRequest poll;
            do {
                poll = priorityQueue.poll();
                if (poll != null) {
                    FilterRegistry manager = FilterRegistry.getInstance();
                    JSONObject data;
                    // The payload is read while holding the wrapper's lock.
                    synchronized (poll) {
                        data = poll.pending.payload;
                    }
                    // optString returns an empty string when the field is missing, so that empty
                    // string becomes the lookup key.
                    String key = data.optString(StringFog.decrypt("", ""));
                    String endpoint = session.appKey;
                    AdTypeFilter managerImpl = (AdTypeFilter) manager;
                    TargetingRule rule;
                    if (key != null) {
                        rule = (TargetingRule) managerImpl.getSectionMap().get(key);
                    } else {
                        rule = null;
                    }
                    // A matching request goes to the callback as a DeliverTask and is left out of
                    // the outgoing batch.
                    if (rule != null && rule.matches(endpoint)) {
                        // Reported on the handler instead of being sent
                        CallbackTask callback = session.requestCallback;
                        PendingRequest request = poll.pending;
                        BackgroundStorage.getBackgroundHandler().post(new DeliverTask(callback, request));
                    } else {
                        // A request with no name is sent under its pending id.
                        if (TextUtils.isEmpty(poll.getName())) {
                            poll.setName(poll.pending.id);
                        }
                        arrayList.add(poll);
                    }
                }
            } while (poll != null);
            // If every request was diverted, nothing is sent and busy is cleared instead.
            if (!arrayList.isEmpty()) {
                RequestSession.sendBatch(session, arrayList, new RetryCallback(this));
            } else {
                RequestSession.clearBusy(this.session);
            }
        } catch (Exception localException) {
            // Any exception during sorting, lookup or sending clears busy and drops the batch
            // without rethrowing.
            RequestSession.clearBusy(this.session);
        }
    }
}
