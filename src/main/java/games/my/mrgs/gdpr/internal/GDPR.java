/*
 * Implements the privacy module behind MRGSGDPR.getInstance. Its one operation posts the user's
 * country as JSON to the server's compliance address on a background thread. It reads the answer's
 * "response" object into a ComplianceInfo. Every failure is logged and turned into null, and the
 * callback runs exactly once on the UI thread either way.
 */
package games.my.mrgs.gdpr.internal;

import android.content.Context;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.utils.ThreadUtils;
import games.my.mrgs.utils.MRGSThreadUtil;

import org.json.JSONObject;

public final class GDPR extends MRGSGDPR {
    private static final String TAG = "MRGSGDPR";

    public interface ComplianceCallback {
        void onComplianceChecked(ComplianceInfo info);
    }

    /**
     * Asks the SDK server which laws apply to a user in the given country; the callback gets the
     * answer on the main thread, or null when the server could not be asked.
     */
    public void checkCompliance(Context context, String userCountry, ComplianceCallback callback) {
        // Host and app id are read on the caller's thread, so the background task uses these
        // values even if the SDK is restarted meanwhile.
        MRGSHost host = MRGServiceImpl.getInstance().getHost();
        String appId = MRGSApplication.getInstance().getAppId();
        ThreadUtils.invokeInBackground(() -> {
            ComplianceInfo info = null;
            try {
                // A missing or empty host is reported as a failure, so the callback gets null.
                if (host == null || !host.isSet()) {
                    throw new IllegalStateException("MRGService is not started with a server address");
                }
                JSONObject body = new JSONObject();
                body.put("country", userCountry);
                HttpRequest request = new HttpRequest.Builder()
                        .url(host.compliance(appId))
                        .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, body.toString()))
                        .build();
                HttpResponse response = TransferManager.getClient().newCall(request).execute();
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("code " + response.code() + ", message " + response.message());
                }
                info = new ComplianceInfo(new JSONObject(response.body()).getJSONObject("response"));
            } catch (Throwable e) {
                MRGSLog.error(TAG + " compliance check failed: " + e);
            }
            // The lambda needs an effectively final variable, and info is assigned twice.
            ComplianceInfo result = info;
            MRGSThreadUtil.runOnUiThread(() -> callback.onComplianceChecked(result));
        });
    }
}
