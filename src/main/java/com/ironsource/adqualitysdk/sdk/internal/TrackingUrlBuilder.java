/*
 * Builds tracking URLs from a base URL, app key, client id and an extra part. A user-id prefix
 * comes first, and it gains a stored tracking key when sending is enabled. buildUrl and appendUrl
 * both call getUserIdPart first and then put the pieces together around the shared PATH segment.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public abstract class TrackingUrlBuilder {

    public static final String PATH;
    public static final String SEPARATOR = StringFog.decrypt("", "");
    public final String baseUrl;

    public final String appKey;

    public final String clientId;

    public String extra;

    /**
     * Whether user identifier is included in the tracking URL.
     */
    public boolean sendEnabled;

    public boolean secure;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        // PATH is set once when the class loads and is shared by every builder.
        PATH = StringFog.decrypt("", "");
    }

    public TrackingUrlBuilder(String baseUrl, String appKey, String clientId, String extra) {
        this.baseUrl = baseUrl;

        this.appKey = appKey;

        this.clientId = clientId;
        this.extra = extra;

        // By default these parameters are enabled

        this.sendEnabled = true;
        this.secure = true;
    }

    /**
     * The result is the base user id. When sendEnabled is on and the stored tracking key is
     * non-empty, the separator and that key are added after it.
     */
    public final String getUserIdPart() {

        String userId = StringFog.decrypt("", "");

        if (sendEnabled) {

            AdTypeFilter store = (AdTypeFilter) FilterRegistry.getInstance();
            JSONObject data;
            // Only reading the settings reference is guarded by the store's lock, and optString
            // below runs outside it.
            synchronized (store) {
                data = store.settings;
            }
            // org.json optString returns an empty string for a missing key, so a missing key falls
            // through to the plain user id.
            String userKeyFromStorage = data.optString(store.trackingKey);

            if (!TextUtils.isEmpty(userKeyFromStorage))
                return MessageFormatter.format("", "", new StringBuilder().append(userId)
                        .append(SEPARATOR)
                        .append(userKeyFromStorage));
        }

        return userId;
    }

    public String buildUrl() {

        String userId = getUserIdPart();

        // String concatenation prints a null extra as the text "null".
        return userId + baseUrl + StringFog.decrypt("", "") + appKey +
                StringFog.decrypt("", "") +
                PATH +
                StringFog.decrypt("", "") +
                clientId +
                StringFog.decrypt("", "") +
                extra;

    }

    public final String appendUrl(String param) {

        String userId = getUserIdPart();

        // The user part, base URL and PATH go in first. MessageFormatter.append then adds param,
        // and after the app key it is called again with PATH. The client id and extra are added
        // last.
        StringBuilder builder = new StringBuilder().append(userId).append(baseUrl)
                .append(StringFog.decrypt("", ""));
        String path = PATH;
        return MessageFormatter.append("", "",
                MessageFormatter.append("", "", builder.append(path), param)
                        .append(StringFog.decrypt("", "")).append(appKey), path)
                .append(StringFog.decrypt("", "")).append(clientId)
                .append(StringFog.decrypt("", "")).append(extra).toString();

    }


}
