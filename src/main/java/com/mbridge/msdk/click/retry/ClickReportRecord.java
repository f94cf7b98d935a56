package com.mbridge.msdk.click.retry;

import android.net.Uri;

import com.mbridge.msdk.foundation.entity.CampaignEx;

/**
 * A click whose report failed, kept by ClickRetryManager while it is retried.
 */
public class ClickReportRecord {
    public static final int POLICY_TIMER = 1;
    public static final int POLICY_NETWORK = 2;

    private final String url;
    private final long createTime;
    private String jumpUrl;
    private String backupUrl;
    private CampaignEx campaign;
    private int retryType;
    private int policyType = POLICY_TIMER;
    private int retryCount;
    private boolean addUAFlag;
    private boolean addCBFlag;

    public ClickReportRecord(String url, String jumpUrl) {
        this.url = url;
        this.jumpUrl = jumpUrl;
        this.createTime = System.currentTimeMillis();
    }

    public String getUrl() {
        return url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public CampaignEx getCampaign() {
        return campaign;
    }

    public void setCampaign(CampaignEx campaign) {
        this.campaign = campaign;
    }

    public int getRetryType() {
        return retryType;
    }

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    public int getPolicyType() {
        return policyType;
    }

    /**
     * ClickRetryManager sets the policy that fires each retry just before it is sent, so this
     * also counts the retries.
     */
    public void setPolicyType(int policyType) {
        this.policyType = policyType;
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isAddUAFlag() {
        return addUAFlag;
    }

    public void setAddUAFlag(boolean addUAFlag) {
        this.addUAFlag = addUAFlag;
    }

    public boolean isAddCBFlag() {
        return addCBFlag;
    }

    public void setAddCBFlag(boolean addCBFlag) {
        this.addCBFlag = addCBFlag;
    }

    /**
     * The report sent when retrying ends: retries made, the policy of the last one, the jump and
     * backup urls, as a query string.
     */
    public String getReportData() {
        return new Uri.Builder()
                .appendQueryParameter("retry_count", String.valueOf(retryCount))
                .appendQueryParameter("retry_type", String.valueOf(retryType))
                .appendQueryParameter("policy_type", String.valueOf(policyType))
                .appendQueryParameter("jump_url", jumpUrl == null ? "" : jumpUrl)
                .appendQueryParameter("backup_url", backupUrl == null ? "" : backupUrl)
                .build().getEncodedQuery();
    }
}
