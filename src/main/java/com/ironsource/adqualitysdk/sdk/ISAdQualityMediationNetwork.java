package com.ironsource.adqualitysdk.sdk;

/**
 * The mediation that served an ad whose revenue is reported.
 */
public enum ISAdQualityMediationNetwork {
    ADMOB,
    DT_FAIR_BID,
    HELIUM,
    LEVEL_PLAY,
    MAX,
    UNITY,
    SELF_MEDIATED,
    OTHER
}
