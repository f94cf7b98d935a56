package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Tells the expression parser of a session config ({@link JsonUtils#parseResults}) which config it reads, for its reports.
 */
public final class HandlerConfigMapper {
    public final ConfigRepository source;

    public HandlerConfigMapper(ConfigRepository source) {
        this.source = source;
    }
}
