/*
 * Posts a binary batch to one of several configured service URLs and moves to the next URL on
 * failure. The constructor keeps the non-empty URLs and starts at the first one. sendRequest
 * writes the body as a POST, reads a JSON reply and treats a status of "OK" as success. Each
 * failure goes through trackError, which records an analytics event and notifies an optional
 * callback. The current URL is kept between calls, so a later send starts from the host where the
 * last attempt stopped.
 */
package com.rentevex.android.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.util.Log;

import com.rentevex.android.RenteVex;
import com.rentevex.android.RentevexErrorHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceRequest {

    static final String TAG = "WebServiceRequest";
    private final List<String> mWebServiceUrls;
    private String mCurrentServiceUrl;
    private RentevexErrorHandler mErrorCallback;

    public WebServiceRequest(List<String> webServiceUrls) {
        if (webServiceUrls == null || webServiceUrls.isEmpty()) {
            throw new IllegalArgumentException("Service urls are empty");
        }

        // Null and empty entries are dropped, so every stored URL is non-empty and index 0 is
        // always valid.
        mWebServiceUrls = new ArrayList<String>();
        for (String url : webServiceUrls) {
            if (!TextUtils.isEmpty(url)) {
                mWebServiceUrls.add(url);
            }
        }
        if (mWebServiceUrls.isEmpty()) {
            throw new IllegalArgumentException("Service urls are empty strings");
        }

        mCurrentServiceUrl = mWebServiceUrls.get(0);
    }

    public String getServiceUrl() {
        return mCurrentServiceUrl;
    }

    public void attachErrorCallback(RentevexErrorHandler errorCallback) {
        mErrorCallback = errorCallback;
    }

    /**
     * @return true if no need to make send attempt in future, otherwise false
     * @throws IOException
     */
    public boolean sendRequest(Context context, List<HttpNameValuePair> params, byte[] body) throws IOException {
        // Returns true for an empty body so the caller discards it instead of retrying something
        // that can never be sent.
        if (body == null || body.length == 0) {
            trackError("Empty batch data");
            return true;
        }
        // Remembers the starting host so the loop stops after one full cycle through the list.
        final String firstHost = mCurrentServiceUrl;

        do {
            String urlPath = getUrlPath(mCurrentServiceUrl, params);
            HttpURLConnection con = (HttpURLConnection) new URL(urlPath).openConnection();

            try {
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/octet-stream");
                con.setInstanceFollowRedirects(true);
                con.setReadTimeout(30000);
                con.setConnectTimeout(30000);
                // Fixed-length streaming sends the exact body size as Content-Length without
                // buffering the whole request first.
                con.setFixedLengthStreamingMode(body.length);

                OutputStream os = con.getOutputStream();
                os.write(body);
                os.close();

                // A non-200 code is thrown into the catch below, so it is tracked like any other
                // failure and the next host is tried.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new HttpException("Server return code " + con.getResponseCode());
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder response = new StringBuilder();

                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } finally {
                    reader.close();
                }

                JSONObject json = new JSONObject(response.toString());
                // Expects a reply shaped like {"response":{"status":"OK"}}. A missing key or
                // invalid JSON throws and is handled as a failure.
                String result = json.getJSONObject("response").getString("status");

                if (result.compareTo("OK") == 0) {
                    return true;
                } else {
                    trackError("Wrong status " + result);
                }

            } catch (Exception e) {
                // Every failure inside the try is caught here, so sendRequest only throws
                // IOException from URL parsing or openConnection, which sit outside it.
                Log.e(TAG, "Request sending error", e);
                trackError(e.getMessage() + ". Host: " + mCurrentServiceUrl);

            } finally {
                con.disconnect();
            }

        } while (isNetworkReachable(context) && !getNextServiceUrl().equals(firstHost));

        // Total failure is reported only while the network is up, so offline periods are not
        // counted as host errors. Returning false asks the caller to retry later.
        if (isNetworkReachable(context)) {
            trackError("Can't send request in all hosts");
        }

        return false;
    }

    /**
     * Pairs with empty values are skipped. The first kept pair is prefixed with '?' and later
     * pairs with '&'. With null params the bare URL is used.
     */
    private String getUrlPath(String url, List<HttpNameValuePair> params) {
        if (params == null) {
            return url;
        }
        StringBuilder result = new StringBuilder();
        for (HttpNameValuePair value : params) {
            if (!TextUtils.isEmpty(value.getValue())) {
                result.append(result.length() > 0 ? "&" : "?");
                result.append(value.toString());
            }
        }
        return url + result;
    }

    /**
     * Moves through the list cyclically: with three URLs, index 2 wraps to 0. If the current URL
     * is not in the list, it is returned unchanged, which matches firstHost and ends the loop.
     */
    private String getNextServiceUrl() {
        int lastIndex = mWebServiceUrls.indexOf(mCurrentServiceUrl);
        if (lastIndex < 0) {
            return mCurrentServiceUrl;
        } else {
            lastIndex++;
        }
        if (lastIndex == mWebServiceUrls.size()) {
            lastIndex = 0;
        }
        mCurrentServiceUrl = mWebServiceUrls.get(lastIndex);
        return mCurrentServiceUrl;
    }

    /**
     * Empty messages are ignored. Each event carries the host that was current when the failure
     * was recorded.
     */
    private void trackError(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject params = new JSONObject()
                    .put("message", message)
                    .put("host", mCurrentServiceUrl);
            RenteVex.trackEvent("rentevex_network_error", params);
            if (mErrorCallback != null) {
                mErrorCallback.onError(message);
            }

        } catch (JSONException e) {
            Log.e(TAG, "JSON error " + e.getMessage());
        }
    }

    private static boolean isNetworkReachable(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                for (Network network : cm.getAllNetworks()) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        // A network counts as reachable if it has validated internet access or any
                        // VPN transport, even an unvalidated one.
                        if ((networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (SecurityException e) {
            Log.e(TAG, "Need permission ACCESS_NETWORK_STATE to be added in Manifest");
            return true;
        }
    }
}
