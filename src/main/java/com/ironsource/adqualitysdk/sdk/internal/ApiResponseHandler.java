/*
 * Handles the outcome of a batched request for its BatchResultCallback owner. On a non-2xx status
 * it either wakes the session's ready callbacks (for 403) or logs the code and message, and then
 * posts a FailureTask. On a 2xx status it logs the request and hands each queued item's pending
 * request to the session's request callback on the background handler. It then posts a
 * ResponseSuccessTask. Failures reported without a response also end in a FailureTask.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ApiResponseHandler implements EventLogger {
    public final BatchResultCallback owner;

    public ApiResponseHandler(BatchResultCallback apiClient) {
        this.owner = apiClient;
    }

    @Override
    public final void onResponse(AdPlacement adPlacement) {
        ResponseStatus responseStatus = adPlacement.status;
        int i = responseStatus.code;
        String str = responseStatus.message;
        // Any code outside 200 to 299 counts as a failure, so 302 or 500 land here while 200 and
        // 204 take the success path below.
        if (i < 200 || i > 299) {
            if (i == 403) {
                // The session stays locked while its callback list is walked, which keeps other
                // code that synchronizes on the session from changing the list mid-loop.
                synchronized (this.owner.session) {
                    for (final ReadyCallback readyCallback : (ArrayList<ReadyCallback>) this.owner.session.callbacks) {
                        TaskRunner.runOrPostToMain(new ReadyNotifyTask(readyCallback));
                    }
                }
            } else {
                Logger.logDebugAlways(StringFog.decrypt("", ""), StringFog.decrypt("", "") + i + " " + str);
            }
            TaskRunner.runOrPostToMain(new FailureTask(this, adPlacement, str));
            return;
        }
        String tag = StringFog.decrypt("", "");
        Logger.logDebugWithPayload(tag, tag, StringFog.decrypt("", ""), this.owner.request, true);
        // Each item is delivered on the shared background handler thread rather than the calling
        // thread, and the success task is queued only after every delivery has been posted.
        for (PrioritizedRequest eventItem : (ArrayList<PrioritizedRequest>) this.owner.items) {
            CallbackTask callbackTask = this.owner.session.requestCallback;
            PendingRequest trackedPayload = eventItem.pending;
            callbackTask.getClass();
            BackgroundStorage.getBackgroundHandler().post(new DeliverTask(callbackTask, trackedPayload));
        }
        TaskRunner.runOrPostToMain(new ResponseSuccessTask(this, adPlacement));
    }

    @Override
    public final void onFailure(AdPlacement adPlacement, String str) {
        TaskRunner.runOrPostToMain(new FailureTask(this, adPlacement, str));
    }
}
