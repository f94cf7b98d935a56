package com.ironsource.adqualitysdk.sdk;

/**
 * Told once the SDK has started, or why it could not start.
 */
public interface ISAdQualityInitListener {

    void adQualitySdkInitSuccess();

    void adQualitySdkInitFailed(ISAdQualityInitError error, String message);
}
