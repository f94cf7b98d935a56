/*
 * Keeps the delivery system's tuning values in memory and saves each change to a private
 * SharedPreferences file. getInstance lazily creates one instance per process. The constructor
 * fills every field from stored preferences and falls back to the field's initializer when no
 * value is stored. Setters skip the write when the value is unchanged and otherwise write in the
 * background with apply(). Most numeric getters clamp to a lower bound instead of the setters
 * rejecting input, so stored values can sit below the floor that callers see.
 */
package com.zalvera.delivery;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class DeliverySystemSettings {

    /**
     * Name of the preferences file that holds every key below; changing it makes previously saved
     * values unreachable.
     */
    private static final String PREFERENCES_NAME = "DeliverySystemSettings";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile DeliverySystemSettings sharedInstance;

    private final SharedPreferences sharedPreferences;

    /**
     * The initializers act as defaults: the constructor passes each field's current value as the
     * fallback to the preferences getter, so a key that was never written keeps its initializer.
     */
    private boolean useBatches = true;
    private int assetPackBatchSize = 1;
    private int progressReportTimeDeltaMs = 30;
    private int progressReportInBackgroundTimeDeltaMs = 1000;
    private int cdnDownloadPoolSize = 2;
    private int cdnAttemptsCount = 3;
    private int storeAttemptsCount = 3;
    private int cdnConnectTimeoutMs = 20_000;
    private int storeRespondTimeoutMs = 20_000;
    private boolean deferredErrors = true;
    private int cdnAttemptMaxErrorsCount = 10;

    // comma-separated error codes treated as fatal
    private String fatalErrors = TextUtils.join(",",
        new Integer[]{
            DeliverySystemErrorCode.USER_CANCELED,
            DeliverySystemErrorCode.EXTRACT_ABORTED,
            DeliverySystemErrorCode.NETWORK_ERROR,
            DeliverySystemErrorCode.NOT_REQUIRED_DISK_SPACE,
            DeliverySystemErrorCode.NOT_AVAILABLE,
            DeliverySystemErrorCode.STORE_NOT_AVAILABLE,
            DeliverySystemErrorCode.DOWNLOAD_ABORTED,
        });

    private String httpClient = "conn";
    /**
     * Defaults to 0; the setter clamps negative input to 0 before storing.
     */
    private int cdnMinBytesForTimeout = 0;
    private boolean doNotUseMeteredConnections = false;
    private boolean downloadOnlyWhenActive = false;

    /**
     * Field initializers have already run here, so each getX call below receives the declared
     * default as its fallback. A key stored under a different type would make that
     * SharedPreferences getter throw ClassCastException.
     */
    private DeliverySystemSettings(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.useBatches = sharedPreferences.getBoolean("useBatches", useBatches);
        this.assetPackBatchSize = sharedPreferences.getInt("assetPackBatchSize", assetPackBatchSize);
        this.progressReportTimeDeltaMs = sharedPreferences.getInt("progressReportTimeDeltaMs", progressReportTimeDeltaMs);
        this.progressReportInBackgroundTimeDeltaMs = sharedPreferences.getInt("progressReportInBackgroundTimeDeltaMs", progressReportInBackgroundTimeDeltaMs);
        this.cdnDownloadPoolSize = sharedPreferences.getInt("cdnDownloadPoolSize", cdnDownloadPoolSize);
        this.cdnAttemptsCount = sharedPreferences.getInt("cdnAttemptsCount", cdnAttemptsCount);
        this.storeAttemptsCount = sharedPreferences.getInt("storeAttemptsCount", storeAttemptsCount);
        this.cdnConnectTimeoutMs = sharedPreferences.getInt("cdnConnectTimeoutMs", cdnConnectTimeoutMs);
        this.storeRespondTimeoutMs = sharedPreferences.getInt("storeRespondTimeoutMs", storeRespondTimeoutMs);
        this.fatalErrors = sharedPreferences.getString("fatalErrors", fatalErrors);

        this.deferredErrors = sharedPreferences.getBoolean("deferredErrors", deferredErrors);
        this.cdnAttemptMaxErrorsCount = sharedPreferences.getInt("cdnAttemptMaxErrorsCount", cdnAttemptMaxErrorsCount);

        this.httpClient = sharedPreferences.getString("httpClient", httpClient);

        this.cdnMinBytesForTimeout = sharedPreferences.getInt("cdnMinBytesForTimeout", cdnMinBytesForTimeout);
        this.doNotUseMeteredConnections = sharedPreferences.getBoolean("doNotUseMeteredConnections", doNotUseMeteredConnections);
        this.downloadOnlyWhenActive = sharedPreferences.getBoolean("downloadOnlyWhenActive", downloadOnlyWhenActive);
    }

    /**
     * The unlocked check avoids taking the lock once the instance exists. The second check inside
     * the lock stops two threads that both passed the first check from each building an instance.
     * Only the first caller's Context is used, and later contexts are ignored.
     */
    public static DeliverySystemSettings getInstance(Context context) {
        if (sharedInstance == null) {
            synchronized (DeliverySystemSettings.class) {
                if (sharedInstance == null) {
                    sharedInstance = new DeliverySystemSettings(context);
                }
            }
        }

        return sharedInstance;
    }

    public boolean isUseBatches() {
        return useBatches;
    }

    /**
     * Returning early on an unchanged value avoids queuing a write. apply() updates the in-memory
     * preferences at once and writes to disk in the background, so the call does not block on I/O.
     * The other setters follow the same pattern.
     */
    public void setUseBatches(boolean useBatches) {
        if (this.useBatches == useBatches) {
            return;
        }

        this.useBatches = useBatches;
        sharedPreferences.edit().putBoolean("useBatches", useBatches).apply();
    }

    public int getAssetPackBatchSize() {
        // Floors the value at 1, so a stored 0 or -5 is returned as 1.
        return Math.max(assetPackBatchSize, 1);
    }

    /**
     * The raw value is stored unclamped, so the preference and the getter can differ: setting 0
     * and then 1 writes twice, although the getter returns 1 both times.
     */
    public void setAssetPackBatchSize(int assetPackBatchSize) {
        if (this.assetPackBatchSize == assetPackBatchSize) {
            return;
        }

        this.assetPackBatchSize = assetPackBatchSize;
        sharedPreferences.edit().putInt("assetPackBatchSize", assetPackBatchSize).apply();
    }

    public int getProgressReportTimeDeltaMs() {
        // A negative stored delta is returned as 0.
        return Math.max(progressReportTimeDeltaMs, 0);
    }

    public void setProgressReportTimeDeltaMs(int progressReportTimeDeltaMs) {
        if (this.progressReportTimeDeltaMs == progressReportTimeDeltaMs) {
            return;
        }

        this.progressReportTimeDeltaMs = progressReportTimeDeltaMs;
        sharedPreferences.edit().putInt("progressReportTimeDeltaMs", progressReportTimeDeltaMs).apply();
    }

    public int getProgressReportInBackgroundTimeDeltaMs() {
        return Math.max(progressReportInBackgroundTimeDeltaMs, 0);
    }

    public void setProgressReportInBackgroundTimeDeltaMs(int progressReportInBackgroundTimeDeltaMs) {
        if (this.progressReportInBackgroundTimeDeltaMs == progressReportInBackgroundTimeDeltaMs) {
            return;
        }

        this.progressReportInBackgroundTimeDeltaMs = progressReportInBackgroundTimeDeltaMs;
        sharedPreferences.edit().putInt("progressReportInBackgroundTimeDeltaMs", progressReportInBackgroundTimeDeltaMs).apply();
    }

    public int getCdnDownloadPoolSize() {
        // Floored at 1, so a stored 0 still yields one download slot.
        return Math.max(cdnDownloadPoolSize, 1);
    }

    public void setCdnDownloadPoolSize(int cdnDownloadPoolSize) {
        if (this.cdnDownloadPoolSize == cdnDownloadPoolSize) {
            return;
        }

        this.cdnDownloadPoolSize = cdnDownloadPoolSize;
        sharedPreferences.edit().putInt("cdnDownloadPoolSize", cdnDownloadPoolSize).apply();
    }

    public int getCdnAttemptsCount() {
        // Floored at 0, so a negative stored count reads as zero attempts.
        return Math.max(cdnAttemptsCount, 0);
    }

    public void setCdnAttemptsCount(int cdnAttemptsCount) {
        if (this.cdnAttemptsCount == cdnAttemptsCount) {
            return;
        }

        this.cdnAttemptsCount = cdnAttemptsCount;
        sharedPreferences.edit().putInt("cdnAttemptsCount", cdnAttemptsCount).apply();
    }

    public int getStoreAttemptsCount() {
        return Math.max(storeAttemptsCount, 0);
    }

    public void setStoreAttemptsCount(int storeAttemptsCount) {
        if (this.storeAttemptsCount == storeAttemptsCount) {
            return;
        }

        this.storeAttemptsCount = storeAttemptsCount;
        sharedPreferences.edit().putInt("storeAttemptsCount", storeAttemptsCount).apply();
    }

    public int getCdnConnectTimeoutMs() {
        // Floored at 0; a stored -100 returns 0.
        return Math.max(cdnConnectTimeoutMs, 0);
    }

    public void setCdnConnectTimeoutMs(int cdnConnectTimeoutMs) {
        if (this.cdnConnectTimeoutMs == cdnConnectTimeoutMs) {
            return;
        }

        this.cdnConnectTimeoutMs = cdnConnectTimeoutMs;
        sharedPreferences.edit().putInt("cdnConnectTimeoutMs", cdnConnectTimeoutMs).apply();
    }

    public int getStoreRespondTimeoutMs() {
        return Math.max(storeRespondTimeoutMs, 0);
    }

    public void setStoreRespondTimeoutMs(int storeRespondTimeoutMs) {
        if (this.storeRespondTimeoutMs == storeRespondTimeoutMs) {
            return;
        }

        this.storeRespondTimeoutMs = storeRespondTimeoutMs;
        sharedPreferences.edit().putInt("storeRespondTimeoutMs", storeRespondTimeoutMs).apply();
    }

    public String getFatalErrors() {
        // Never returns null; a null field reads as an empty string.
        return fatalErrors == null ? "" : fatalErrors;
    }

    public void setFatalErrors(String fatalErrors) {
        // Null is normalized to "" before comparing and storing, so null and "" count as the same
        // value and setFatalErrors(null) persists an empty string rather than removing the key.
        if (fatalErrors == null) {
            fatalErrors = "";
        }

        // The string is compared and stored verbatim, with no parsing. Two lists that differ only
        // in order or spacing therefore count as different values and trigger a write.
        if (this.fatalErrors != null && this.fatalErrors.equals(fatalErrors)) {
            return;
        }

        this.fatalErrors = fatalErrors;
        sharedPreferences.edit().putString("fatalErrors", fatalErrors).apply();
    }

    public boolean isDeferredErrors() {
        return deferredErrors;
    }

    public void setDeferredErrors(boolean deferredErrors) {
        if (this.deferredErrors == deferredErrors) {
            return;
        }

        this.deferredErrors = deferredErrors;
        sharedPreferences.edit().putBoolean("deferredErrors", deferredErrors).apply();
    }

    public int getCdnAttemptMaxErrorsCount() {
        // Floored at 1; a stored 0 or negative returns 1.
        return Math.max(cdnAttemptMaxErrorsCount, 1);
    }

    public void setCdnAttemptMaxErrorsCount(int cdnAttemptMaxErrorsCount) {
        if (this.cdnAttemptMaxErrorsCount == cdnAttemptMaxErrorsCount) {
            return;
        }

        this.cdnAttemptMaxErrorsCount = cdnAttemptMaxErrorsCount;
        sharedPreferences.edit().putInt("cdnAttemptMaxErrorsCount", cdnAttemptMaxErrorsCount).apply();
    }




    public String getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(String httpClient) {
        // TextUtils.isEmpty covers both null and "", so such input is ignored and the previous
        // client value stays.
        if (TextUtils.isEmpty(httpClient) || this.httpClient.equals(httpClient)) {
            return;
        }

        this.httpClient = httpClient;
        sharedPreferences.edit().putString("httpClient", httpClient).apply();
    }

    public int getCdnMinBytesForTimeout() {
        return cdnMinBytesForTimeout;
    }

    public void setCdnMinBytesForTimeout(int minBytes) {
        // Unlike the other setters, this one clamps on write and has no unchanged-value check, so
        // every call queues a write. For example, -10 stores 0.
        cdnMinBytesForTimeout = Math.max(0, minBytes);
        sharedPreferences.edit().putInt("cdnMinBytesForTimeout", cdnMinBytesForTimeout).apply();
    }

    public boolean doNotUseMeteredConnections() {
        return doNotUseMeteredConnections;
    }

    public void setDoNotUseMeteredConnections(boolean doNotUseMeteredConnections) {
        if (this.doNotUseMeteredConnections == doNotUseMeteredConnections) {
            return;
        }

        this.doNotUseMeteredConnections = doNotUseMeteredConnections;
        sharedPreferences.edit().putBoolean("doNotUseMeteredConnections", doNotUseMeteredConnections).apply();
    }

    public boolean downloadOnlyWhenActive() {
        return downloadOnlyWhenActive;
    }

    public void setDownloadOnlyWhenActive(boolean downloadOnlyWhenActive) {
        if (this.downloadOnlyWhenActive == downloadOnlyWhenActive) {
            return;
        }

        this.downloadOnlyWhenActive = downloadOnlyWhenActive;
        sharedPreferences.edit().putBoolean("downloadOnlyWhenActive", downloadOnlyWhenActive).apply();
    }
}
