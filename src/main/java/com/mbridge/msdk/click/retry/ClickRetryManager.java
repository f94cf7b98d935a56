/*
 * Keeps failed or unconfirmed click-tracking URLs and retries them within a time window.
 * `recordClick` is the entry point. It keys each URL with the retry marker parameter removed, then
 * either caches the record for a retry or sends a failure report at once. Retries come from
 * main-thread handler messages: a timer message after `requestTimeoutMs`, and a
 * connectivity-change broadcast that resends everything cached. `retryRecord` moves a record from
 * `reportCache` into `pendingRetries`, appends the marker, and calls `ClickTracker.retryClick`
 * again. Limits and category switches are loaded from app settings once, in the singleton's
 * constructor.
 */
package com.mbridge.msdk.click.retry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.tools.UrlTools;
import com.mbridge.msdk.setting.SettingManager;

import java.util.concurrent.ConcurrentHashMap;

public class ClickRetryManager {
    /**
     * A zero in either count turns off caching for its category, and clicks of that category are
     * reported at once. Note which types each count gates in `recordClick`.
     */
    private static int retryTypeTwoCount;
    private static int retryTypeOneCount;
    private BroadcastReceiver connectivityReceiver;
    private final Handler handler;
    /**
     * Records whose retry click is in flight. Keys have the marker parameter stripped, so the
     * marked retry URL and the original URL map to the same record.
     */
    private ConcurrentHashMap<String, com.mbridge.msdk.click.retry.ClickReportRecord> pendingRetries;
    private com.mbridge.msdk.click.retry.ReportCache reportCache;


    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int TYPE_FIVE = 5;
    public static int defaultType;

    /**
     * These defaults apply only until the singleton is built. The constructor then overwrites the
     * timeout, retry count and interval from settings.
     */
    public static int requestTimeoutMs = 10 * 1000; // 默认10s
    public static int maxRetryCount = 3;            // 默认3次
    public static int retryIntervalMs = 10 * 60 * 1000; // 默认10min
    public static int cacheSize = 50;               // 默认50
    /**
     * Appended to every retried URL so the request can be told apart from the first click.
     * `recordClick` strips it again to rebuild the cache key.
     */
    public static String retryReportParam = "mtg_retry_report=1";

    /**
     * Settings give seconds, so they are multiplied by 1000. For example, 600 seconds becomes a
     * 600000 ms retry window.
     */
    private ClickRetryManager() {
        this.pendingRetries = new ConcurrentHashMap<>();
        this.reportCache = new com.mbridge.msdk.click.retry.ReportCache(cacheSize);
        this.handler = new RetryHandler(Looper.getMainLooper());
        com.mbridge.msdk.setting.AppSetting settingConfig = SettingManager.getInstance().getSetting(com.mbridge.msdk.foundation.controller.SdkController.getInstance().getAppId());
        maxRetryCount = settingConfig.getMaxRetryCount();
        requestTimeoutMs = settingConfig.getRequestTimeoutSeconds() * 1000;
        retryIntervalMs = settingConfig.getRetryIntervalSeconds() * 1000;
        retryTypeOneCount = settingConfig.getRetryTypeOneCount();
        retryTypeTwoCount = settingConfig.getRetryTypeTwoCount();
        registerConnectivityReceiver();
    }

    /**
     * Holder idiom: the manager, and so its settings read and receiver registration, are created
     * on the first `getInstance()` call.
     */
    private static class InstanceHolder {
        private static ClickRetryManager instance = new ClickRetryManager();
    }

    public static ClickRetryManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Types 1 through 5 are the only ones handled. Any other value makes `recordClick` return
     * without doing anything.
     */
    private boolean isRetryable(int clickRetryType) {
        return this.isSpecialRetryType(clickRetryType)
                || this.isSecondaryRetryType(clickRetryType)
                || clickRetryType == ClickRetryManager.TYPE_FIVE;
    }

    private boolean isSpecialRetryType(int clickRetryType) {
        return clickRetryType == ClickRetryManager.TYPE_FOUR || clickRetryType == ClickRetryManager.TYPE_THREE;
    }

    private boolean isSecondaryRetryType(int clickRetryType) {
        return clickRetryType == ClickRetryManager.TYPE_ONE
                || clickRetryType == ClickRetryManager.TYPE_TWO;
    }

    /**
     * Registers a click outcome for retrying, or sends a report for it, depending on its type
     * category, the configured counts and the record's age.
     */
    public void recordClick(String url, String jumpURL, CampaignEx campaignEx,
                            String backupUrl, boolean isAddUAFlag, boolean isAddCBFlag, int clickRetryType) {

        if (!this.isRetryable(clickRetryType) || TextUtils.isEmpty(url)) {
            return;
        }
        String retryCacheKey = url.replace("?" + retryReportParam, "").replace("&" + retryReportParam, "");
        if (pendingRetries == null) {
            pendingRetries = new ConcurrentHashMap<>();
        }
        // A click arriving for a key already in flight takes over that record, so the creation
        // time, retry count and policy carry forward instead of restarting.
        com.mbridge.msdk.click.retry.ClickReportRecord clickReportRecord = pendingRetries.remove(retryCacheKey);
        if (clickReportRecord == null) {
            clickReportRecord = new com.mbridge.msdk.click.retry.ClickReportRecord(url, jumpURL);
            clickReportRecord.setRetryType(clickRetryType);
            clickReportRecord.setAddUAFlag(isAddUAFlag);
            clickReportRecord.setAddCBFlag(isAddCBFlag);
            clickReportRecord.setCampaign(campaignEx);
            clickReportRecord.setBackupUrl(backupUrl);
        } else {
            // Network-triggered retries keep their stored jump URL. Other policies take the newer
            // one.
            if (clickReportRecord.getPolicyType() != com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_NETWORK) {
                clickReportRecord.setJumpUrl(jumpURL);
            }
        }

        // Caching applies when the category is enabled (types 3/4 by `retryTypeOneCount`, types
        // 1/2 by `retryTypeTwoCount`, type 5 always) and the record is still younger than
        // `retryIntervalMs`.
        if (((isSpecialRetryType(clickRetryType) && retryTypeOneCount != 0) ||
                (isSecondaryRetryType(clickRetryType) && retryTypeTwoCount != 0) ||
                clickRetryType == ClickRetryManager.TYPE_FIVE)
                && System.currentTimeMillis() < (clickReportRecord.getCreateTime() + retryIntervalMs)
        ) {
            this.cacheRecord(retryCacheKey, clickReportRecord);
            if (clickReportRecord.getPolicyType() == com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_TIMER) {
                // Uses `<=`, while `retryRecord` uses `<`. With `maxRetryCount` 3, a timer record
                // at count 3 is still rescheduled here, but it would not be rescheduled after a
                // timeout with no response.
                if (clickReportRecord.getRetryCount() <= maxRetryCount) {
                    this.scheduleRetry(retryCacheKey);
                } else {
                    this.reportRecord(clickReportRecord);
                }
            }
            return;
        } else if ((isSpecialRetryType(clickRetryType) && retryTypeOneCount == 0) ||
                (isSecondaryRetryType(clickRetryType) && retryTypeTwoCount == 0)) {
            this.reportRecord(clickReportRecord);
            return;
        }

        // Reached only when the window has expired for an enabled or type-5 click. Only
        // timer-policy records are reported then.
        if (clickReportRecord.getPolicyType() == com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_TIMER) {
            this.reportRecord(clickReportRecord);
        }
    }

    /**
     * A record with no campaign is reported with empty request IDs. Any exception is printed and
     * the report is dropped.
     */
    private void reportRecord(com.mbridge.msdk.click.retry.ClickReportRecord clickReportRecord) {
        try {
            CampaignEx campaignEx = clickReportRecord.getCampaign();
            String requestId = campaignEx != null ? campaignEx.getRequestId() : "";
            String requestIdNotice = campaignEx != null ? campaignEx.getRequestIdNotice() : "";

            ClickRetryManager.sendReport(com.mbridge.msdk.foundation.controller.SdkController.getInstance().getContext(), clickReportRecord.getUrl().toString(), clickReportRecord.getReportData(), requestId, requestIdNotice, clickReportRecord.getRetryType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendReport(Context context, String url, String requestData, String requestId, String requestIdNotice, int clickRetryType) {
        ReportManager.getInstance().reportClickRetry(context, url, requestData, requestId, requestIdNotice, clickRetryType);
    }

    private void cacheRecord(String retryCacheKey, com.mbridge.msdk.click.retry.ClickReportRecord clickReportRecord) {
        if (this.reportCache == null) {
            this.reportCache = new com.mbridge.msdk.click.retry.ReportCache(cacheSize);
        }

        this.reportCache.put(retryCacheKey, clickReportRecord);
    }

    /**
     * The delay is the request timeout (10 s by default), not the retry window. This message is
     * the check for whether the retried click got an answer.
     */
    private void scheduleRetry(String key) {
        Message message = handler.obtainMessage();
        message.what = 1; // 重试请求
        message.obj = key;
        handler.sendMessageDelayed(message, requestTimeoutMs);
    }

    /**
     * Bound to the main looper, so timer retries and connectivity resends run on one thread.
     * `what` 1 carries a cache key, and `what` 2 has no payload.
     */
    private static class RetryHandler extends Handler {
        public RetryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 重试处理
                    Object obj = msg.obj;
                    if (obj instanceof String) {
                        String retryCacheKey = (String) obj;
                        getInstance().retryRecord(retryCacheKey, com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_TIMER);
                    }
                    break;
                case 2:
                    // 网络恢复时，立即重发
                    getInstance().resendCachedReports();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each cached key is retried under the network policy. Expired records are then dropped
     * without a report, and nothing is rescheduled on the timer.
     */
    private void resendCachedReports() {
        if (this.reportCache != null) {
            for (String key : this.reportCache.getKeys()) {
                this.retryRecord(key, com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_NETWORK);
            }
        }
    }

    /**
     * 重试
     *
     * @param policyType    com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_TIMER or
     *                      com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_NETWORK
     */
    private void retryRecord(String retryCacheKey, int policyType) {
        // The record is always taken out of the cache first, so each cached entry triggers at most
        // one retry attempt.
        if (this.reportCache != null) {
            com.mbridge.msdk.click.retry.ClickReportRecord clickReportRecord = this.reportCache.get(retryCacheKey);
            this.reportCache.remove(retryCacheKey);
            if (clickReportRecord != null) {
                if (System.currentTimeMillis() <= (clickReportRecord.getCreateTime() + retryIntervalMs)) {
                    clickReportRecord.setPolicyType(policyType);
                    this.pendingRetries.put(retryCacheKey, clickReportRecord);
                    String jumpUrl = clickReportRecord.getJumpUrl();
                    String retryClickUrl;
                    // Picks the separator from the existing query: a key with no query parameters
                    // gets `?`, otherwise `&`, so the URL stays well formed.
                    if (UrlTools.getQueryParamCount(retryCacheKey) == 0) {
                        retryClickUrl = retryCacheKey + "?" + retryReportParam;
                    } else {
                        retryClickUrl = retryCacheKey + "&" + retryReportParam;
                    }
                    CampaignEx campaignEx = clickReportRecord.getCampaign();

                    com.mbridge.msdk.click.ClickTracker.retryClick(com.mbridge.msdk.foundation.controller.SdkController.getInstance().getContext(),
                            campaignEx,
                            jumpUrl,
                            retryClickUrl,
                            clickReportRecord.isAddUAFlag(),
                            clickReportRecord.isAddCBFlag(),
                            clickReportRecord.getRetryType()
                    );
                } else {
                    // Expired timer records are reported as final failures. Expired
                    // network-triggered ones are discarded without a report.
                    if (policyType != com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_NETWORK) {
                        this.reportRecord(clickReportRecord);
                    }
                }
            } else {
                // No cached record means the earlier retry is still in flight with no new outcome.
                // The timeout check is then re-armed while the window and retry limit allow, for
                // the timer policy only.
                clickReportRecord = this.pendingRetries.get(retryCacheKey);
                if (clickReportRecord != null) {
                    if (System.currentTimeMillis() <= (clickReportRecord.getCreateTime() + retryIntervalMs)
                            && clickReportRecord.getRetryCount() < maxRetryCount
                    ) {
                        if (policyType != com.mbridge.msdk.click.retry.ClickReportRecord.POLICY_NETWORK) {
                            this.scheduleRetry(retryCacheKey); // 超时后重新schedule
                        }
                    }
                }
            }
        }
    }

    /**
     * The connectivity receiver only posts message 2. The actual resend therefore runs on the
     * main-thread handler, not inside the broadcast callback. If the SDK context is null, no
     * registration happens.
     */
    private void registerConnectivityReceiver() {
        try {
            if (connectivityReceiver == null) {
                connectivityReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                };
                Context context = com.mbridge.msdk.foundation.controller.SdkController.getInstance().getContext();
                if (context != null) {
                    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    context.registerReceiver(connectivityReceiver, filter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
