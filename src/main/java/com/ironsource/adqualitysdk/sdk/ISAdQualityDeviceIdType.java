package com.ironsource.adqualitysdk.sdk;

/**
 * The kind of device id the app asks the SDK to use (the SDK's files name no kind).
 */
public enum ISAdQualityDeviceIdType {
}
