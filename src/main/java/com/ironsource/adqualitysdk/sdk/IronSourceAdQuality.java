/*
 * Declares the SDK's public calls. They start the SDK by app key or by game id, optionally with an
 * ISAdQualityConfig; they then update the user id, metadata, segment, consent, revenue reports and
 * ad listener; and they shut the SDK down.
 */
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.internal.LockState;
import com.ironsource.adqualitysdk.sdk.internal.SdkVersionInfo;

/**
 * The ad-quality SDK's entry point: {@link #getInstance()} gives the one SDK instance.
 */
public abstract class IronSourceAdQuality {

    /**
     * Delegates to LockState, whose returned object supplies the implementations of the abstract
     * calls below.
     */
    public static IronSourceAdQuality getInstance() {
        return LockState.getInstance();
    }

    public static String getSDKVersion() {
        // Reads a constant from SdkVersionInfo, so it works without any initialize call.
        return SdkVersionInfo.NAME;
    }

    public abstract void initialize(Context context, String appKey);

    public abstract void initialize(Context context, String appKey, ISAdQualityConfig config);

    public abstract void initializeWithGameId(Context context, String gameId);

    public abstract void initializeWithGameId(Context context, String gameId, ISAdQualityConfig config);

    public abstract void setConfig(ISAdQualityConfig config);

    public abstract void changeUserId(String userId);

    public abstract void setMetaData(String key, String value);

    public abstract void setSegment(ISAdQualitySegment segment);

    public abstract void setUserConsent(boolean hasUserConsent);

    public abstract void sendCustomMediationRevenue(ISAdQualityCustomMediationRevenue customMediationRevenue);

    public abstract void setAdListener(ISAdQualityAdListener listener);

    public abstract void shutdown();
}
