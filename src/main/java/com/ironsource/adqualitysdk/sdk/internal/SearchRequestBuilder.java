package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * The limits a script sets for its graph search; {@link #execute} makes the search request from them.
 */
public final class SearchRequestBuilder {
    public final ExecutionRequest params = new ExecutionRequest();

    public final ExecutionRequest execute(ValueMatcher matcher, ScanConfig scanConfig, List allowedTypes, int exactDepth) {
        params.matcher = matcher;
        params.scanConfig = scanConfig;
        params.key.allowedTypes = allowedTypes;
        params.key.exactDepth = exactDepth;
        params.key.matcherClass = matcher != null ? matcher.getClass() : null;
        params.key.scanConfigClass = scanConfig != null ? scanConfig.getClass() : null;
        return params;
    }
}
