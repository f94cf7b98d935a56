/*
 * request builds the request map, and send queues it on a serial executor. Uploads therefore run
 * one at a time in the order they were sent. upload finds the delegate by the request's action,
 * posts the POST part as JSON, and reports success or failure to that delegate if one is
 * registered. Delegates live in a static map shared by the whole app.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the SDK's requests to its server one after another and hands each answer to the delegate
 * registered for the request's action. A request is {"GET": {"action": ..}, "POST": {..}}: the
 * POST part goes out as JSON to the action's address.
 */
public final class MRGSTransferManager {
    private static final String TAG = "MRGSTransferManager";
    /**
     * One delegate per action. Calling setDelegate again for the same action replaces the earlier
     * one.
     */
    private static final Map<String, MRGSTransferManagerDelegate> delegates = new ConcurrentHashMap<>();

    public interface MRGSTransferManagerDelegate {
        void uploadFinished(String loadData, MRGSMap originalParams);

        void uploadFailed(MRGSMap item, String error, MRGSMap originalParams);
    }

    private MRGSTransferManager() {
    }

    public static void setDelegate(String action, MRGSTransferManagerDelegate delegate) {
        delegates.put(action, delegate);
    }

    public static MRGSMap request(String action, MRGSMap post) {
        MRGSMap get = new MRGSMap();
        get.put("action", action);
        MRGSMap request = new MRGSMap();
        request.put("GET", get);
        request.put("POST", post);
        return request;
    }

    public static void send(MRGSMap params) {
        ThreadUtils.getSerialExecutor().execute(() -> upload(params));
    }

    private static void upload(MRGSMap params) {
        // toString lets the action be any object type.
        Object action = params.getFromPath("GET", "action");
        MRGSTransferManagerDelegate delegate = action != null ? delegates.get(action.toString()) : null;
        String error;
        try {
            // With no action no delegate was found, so this failure is only logged.
            if (action == null) {
                throw new IllegalArgumentException("no action");
            }
            MRGSHost host = MRGServiceImpl.getInstance().getHost();
            if (host == null || !host.isSet()) {
                throw new IllegalStateException("MRGService is not started with a server address");
            }
            Object post = params.get("POST");
            // A POST part that is missing or not a Map is sent as an empty JSON object.
            String body = (post instanceof Map ? MapUtils.toJson((Map<?, ?>) post) : new org.json.JSONObject()).toString();
            HttpRequest request = new HttpRequest.Builder()
                    .url(host.sdkApi(action.toString()))
                    .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, body))
                    .build();
            HttpResponse response = TransferManager.getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                MRGSLog.d(TAG + " " + action + " sent");
                if (delegate != null) {
                    // The delegate gets the raw response body together with the original request
                    // map.
                    delegate.uploadFinished(response.body(), params);
                }
                return;
            }
            // Reaching here means the call completed but was not successful; the code and message
            // become the error text.
            error = "code " + response.code() + ", message " + response.message();
        } catch (Throwable e) {
            error = String.valueOf(e);
        }
        MRGSLog.error(TAG + " " + action + " failed: " + error);
        if (delegate != null) {
            // The same request map is passed both as the failed item and as the original params.
            delegate.uploadFailed(params, error, params);
        }
    }
}
