/*
 * Holds the server base address with one trailing slash removed. Each endpoint is built by
 * appending a fixed path to that base. For example, base "x/" gives config("7") as
 * "x/sdk/config/7". Every builder throws IllegalStateException when the base is null or empty, so
 * callers check isSet first.
 */
package games.my.mrgs.internal;

/**
 * Addresses on the SDK server. The base address is a setting ({@code MRGServiceParams.setHost}).
 */
public final class MRGSHost {
    private final String base;

    public MRGSHost(String base) {
        // Only one slash is removed: "a//" becomes "a/".
        this.base = base != null && base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    public boolean isSet() {
        return base != null && !base.isEmpty();
    }

    public String sdkApi(String action) {
        return url("/sdk/" + action);
    }

    public String config(String appId) {
        return url("/sdk/config/" + appId);
    }

    public String compliance(String appId) {
        return url("/sdk/compliance/" + appId);
    }

    public String mygamesProducts(String appId) {
        return url("/mygames/products/" + appId);
    }

    public String paymentsPlutusCheck(String checkId) {
        return url("/payments/check/" + checkId);
    }

    public String availablePaymentRegion(String appId) {
        return url("/payments/region/" + appId);
    }

    private String url(String path) {
        if (!isSet()) {
            throw new IllegalStateException("MRGSHost: no server address set");
        }
        return base + path;
    }
}
