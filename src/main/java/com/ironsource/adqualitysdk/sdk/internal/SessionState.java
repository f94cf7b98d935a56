/*
 * A mutable holder for per-session settings such as user and advertising ids, the app key, flags,
 * device id type, app version and extras.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.ConcurrentHashMap;

public final class SessionState {
    public String userId = "";
    public String advertisingId = "";
    public String sessionId = StringFog.decrypt("", "");
    public boolean enabled = true;
    public String appKey = "";
    public boolean initialized = false;
    public String errorMessage = "";
    public boolean debugMode = false;
    public ISAdQualityDeviceIdType deviceIdType;
    public String appVersion;
    /**
     * A ConcurrentHashMap lets several threads read and write extras without extra locking, but it
     * rejects null keys and values.
     */
    public final ConcurrentHashMap extras = new ConcurrentHashMap<>();

    public final synchronized String getSessionId() {
        return sessionId;
    }

    /**
     * Paired with the synchronized getter, so a session id set on one thread is visible to readers
     * on another.
     */
    public final synchronized void setSessionId(String value) {
        this.sessionId = value;
    }
}
