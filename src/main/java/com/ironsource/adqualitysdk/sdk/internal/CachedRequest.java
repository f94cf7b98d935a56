package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A {@link SimpleRequest} whose address carries one more part, the version named in the settings.
 */
public final class CachedRequest extends SimpleRequest {
    public final String version;

    public CachedRequest(String baseUrl, String clientId, String version) {
        super(baseUrl, clientId);
        this.version = version;
    }

    @Override
    public final SimpleRequest withClientId(String clientId) {
        CachedRequest copy = new CachedRequest(baseUrl, clientId, version);
        copy.sendEnabled = sendEnabled;
        copy.secure = secure;
        return copy;
    }

    @Override
    public final String buildUrl() {
        return appendUrl(version);
    }
}
