package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.PriorityQueue;

import org.json.JSONObject;

public final class RequestQueueProcessor {
    public final EventManager session;

    public RequestQueueProcessor(EventManager session) {
        this.session = session;
    }

    /**
     * Process a batch of pending requests.
     *
     * @param requests the requests to process
     */
    public final void processRequests(ArrayList<PendingRequest> requests) {
        try {
            if (requests.isEmpty()) {
                EventManager.clearBusy(this.session);
                return;
            }

            PriorityQueue<EventItem> priorityQueue = new PriorityQueue<>();
            for (PendingRequest request : requests) {
                priorityQueue.add(new EventItem(request));
            }
            ArrayList<EventItem> arrayList = new ArrayList<>();
            EventItem poll;
            do {
                poll = priorityQueue.poll();
                if (poll != null) {
                    FilterRegistry manager = FilterRegistry.getInstance();
                    JSONObject data;
                    synchronized (poll) {
                        data = poll.request.data;
                    }
                    String key = data.optString(StringFog.decrypt("", ""));
                    String endpoint = session.endpoint;
                    AdTypeFilter managerImpl = (AdTypeFilter) manager;
                    EndpointRule rule;
                    if (key != null) {
                        rule = (EndpointRule) managerImpl.getEndpointRules().get(key);
                    } else {
                        rule = null;
                    }
                    if (rule != null && rule.matches(endpoint)) {
                        // Reported on the handler instead of being sent
                        EventCallback callback = session.callback;
                        PendingRequest request = poll.request;
                        HandlerProvider.getHandler().post(new NotApprovedRunnable(callback, request));
                    } else {
                        if (TextUtils.isEmpty(poll.getName())) {
                            poll.setName(session.sessionInfo.ids.nextId());
                        }
                        arrayList.add(poll);
                    }
                }
            } while (poll != null);
            if (!arrayList.isEmpty()) {
                EventManager.sendBatch(session, arrayList, new RetryCallback(this));
            }
        } catch (Exception localException) {
            EventManager.clearBusy(this.session);
        }
    }
}
