/*
 * Holds the string fields that describe an ad request and exposes them through string commands.
 * handle compares the command key against paired constants: a setter key stores the first argument
 * as a String, the matching read key returns the stored field, and toJsonKey returns a JSON
 * snapshot from toJson. Keys that match nothing are reported through InitFailureException together
 * with fallbackCommand. Any exception during dispatch is reported through SafeErrorReporter, and
 * in both cases the caller receives null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestConfig extends SafeGetter implements CommandHandler {
    /**
     * Command names are decrypted once when the class loads, and handle checks them in the order
     * of its if chain, so the first constant equal to the key decides the branch.
     */
    public static final String fallbackCommand = StringFog.decrypt("", "");
    public static final String sessionIdKey = StringFog.decrypt("", "");
    public static final String sessionIdReadKey = StringFog.decrypt("", "");
    public static final String urlKey = StringFog.decrypt("", "");
    public static final String urlReadKey = StringFog.decrypt("", "");
    public static final String placementKey = StringFog.decrypt("", "");
    public static final String placementReadKey = StringFog.decrypt("", "");
    public static final String tokenKey = StringFog.decrypt("", "");
    public static final String tokenReadKey = StringFog.decrypt("", "");
    public static final String userAgentKey = StringFog.decrypt("", "");
    public static final String userAgentReadKey = StringFog.decrypt("", "");
    public static final String appVersionKey = StringFog.decrypt("", "");
    public static final String appVersionReadKey = StringFog.decrypt("", "");
    public static final String bundleIdKey = StringFog.decrypt("", "");
    public static final String bundleIdReadKey = StringFog.decrypt("", "");
    public static final String deviceIdKey = StringFog.decrypt("", "");
    public static final String deviceIdReadKey = StringFog.decrypt("", "");
    public static final String countryKey = StringFog.decrypt("", "");
    public static final String countryReadKey = StringFog.decrypt("", "");
    public static final String languageKey = StringFog.decrypt("", "");
    public static final String languageReadKey = StringFog.decrypt("", "");
    public static final String timestampKey = StringFog.decrypt("", "");
    public static final String timestampReadKey = StringFog.decrypt("", "");
    public static final String statusKey = StringFog.decrypt("", "");
    public static final String statusReadKey = StringFog.decrypt("", "");
    public static final String toJsonKey = StringFog.decrypt("", "");
    /**
     * Fields start null and are filled by the setter commands or by direct assignment, since they
     * are public; a read command sent before its setter returns null.
     */
    public String status;
    public String timestamp;
    public String _language;
    public String _country;
    public String _deviceId;
    public String _bundleId;
    public String _appVersion;
    public String userAgent;
    public String token;
    public String placement;
    public String url;
    public String sessionId;

    // Setter commands store the first argument, reader commands return the stored value.
    @Override
    public final Object handle(AdSession session, String key, ArrayList args, ResponseSink callContext, AdCache adCache) {
        try {
            // A null key throws NullPointerException on this first equals call, which the catch
            // block below reports, so handle still returns null.
            if (key.equals(sessionIdKey)) {
                // Only index 0 of args is read, converted by SafeGetter to String; further
                // arguments are ignored and setters always return null.
                sessionId = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(sessionIdReadKey)) {
                return sessionId;
            } else if (key.equals(placementKey)) {
                placement = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(placementReadKey)) {
                return placement;
            } else if (key.equals(tokenKey)) {
                token = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(tokenReadKey)) {
                return token;
            } else if (key.equals(urlKey)) {
                url = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(urlReadKey)) {
                return url;
            } else if (key.equals(userAgentKey)) {
                userAgent = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(userAgentReadKey)) {
                return userAgent;
            } else if (key.equals(appVersionKey)) {
                _appVersion = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(appVersionReadKey)) {
                return _appVersion;
            } else if (key.equals(bundleIdKey)) {
                _bundleId = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(bundleIdReadKey)) {
                return _bundleId;
            } else if (key.equals(deviceIdKey)) {
                _deviceId = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(deviceIdReadKey)) {
                return _deviceId;
            } else if (key.equals(countryKey)) {
                _country = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(countryReadKey)) {
                return _country;
            } else if (key.equals(languageKey)) {
                _language = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(languageReadKey)) {
                return _language;
            } else if (key.equals(timestampKey)) {
                timestamp = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(timestampReadKey)) {
                return timestamp;
            } else if (key.equals(statusKey)) {
                status = SafeGetter.getInstanceAt(args, 0, String.class);
                return null;
            } else if (key.equals(statusReadKey)) {
                return status;
            } else if (key.equals(toJsonKey)) {
                // Each call builds a new JSONObject, so later setter commands do not change an
                // object already returned.
                return toJson();
            } else {
                // Unknown commands are reported under the session's debug tag instead of thrown,
                // so a caller cannot tell an unknown key from a setter by the null result.
                new InitFailureException(session, adCache, fallbackCommand, key).report(session.getDebugTag());
                return null;
            }
        } catch (Exception e) {
            // Reports the failure with the key in the message under the session's debug tag, then
            // falls through to return null.
            SafeErrorReporter.report(session.getDebugTag(), MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), key)), e, null);
        }
        return null;
    }

    /**
     * Copies nine of the twelve fields into a JSON object; token, timestamp and status are stored
     * and readable through handle but are not written here.
     */
    public final JSONObject toJson() {
        JSONObject gson = new JSONObject();
        try {
            // putOpt adds an entry only when the value is non-null, so unset fields are absent
            // rather than JSON null; with only sessionId and url set, the result has exactly two
            // entries.
            gson.putOpt(EventKeys.SESSION_ID, sessionId);
            gson.putOpt(EventKeys.URL, url);
            gson.putOpt(EventKeys.PLACEMENT, placement);
            gson.putOpt(EventKeys.USER_AGENT, userAgent);
            gson.putOpt(EventKeys.APP_VERSION, _appVersion);
            gson.putOpt(EventKeys.BUNDLE_ID, _bundleId);
            gson.putOpt(EventKeys.DEVICE_ID, _deviceId);
            gson.putOpt(EventKeys.COUNTRY, _country);
            gson.putOpt(EventKeys.LANGUAGE, _language);
        } catch (JSONException ignored) {
        }

        // If a put throws JSONException, the object is returned with the entries added before it.
        return gson;
    }
}
