package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The section of the remote configuration that the WebView proxy reads.
 */
public final class SettingsSection extends ConfigBase {
    public SettingsSection(ReportPayload source) {
        this.source = source;
    }
}
