// Stand-in for the ad network SDK's campaign: the ids of the ad request it came from.
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
    private String requestId;
    private String requestIdNotice;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestIdNotice() {
        return requestIdNotice;
    }

    public void setRequestIdNotice(String requestIdNotice) {
        this.requestIdNotice = requestIdNotice;
    }
}
