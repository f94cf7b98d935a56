/*
 * Collects the product IDs, app id, store country, cookie and host for one products request
 * through chained setters. build returns the same object, which then serves as the request through
 * its getters. String fields left unset read as null.
 */
package games.my.mrgs.billing.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A products request to the web shop.
 */
public final class ProductsRequestBuilder {
    /**
     * Starts empty, and setProductIds cannot store null because copying a null list throws, so
     * getProductIds never returns null.
     */
    private List<String> productIds = new ArrayList<>();
    private String appId;
    private String storeCountryCode;
    private String cookie;
    private String host;

    private ProductsRequestBuilder() {
    }

    public static ProductsRequestBuilder newBuilder() {
        return new ProductsRequestBuilder();
    }

    public ProductsRequestBuilder setProductIds(List<String> productIds) {
        // Copies the list so later changes to the caller's list do not alter the request;
        // getProductIds still returns this internal copy itself.
        this.productIds = new ArrayList<>(productIds);
        return this;
    }

    public ProductsRequestBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ProductsRequestBuilder setStoreCountryCode(String storeCountryCode) {
        this.storeCountryCode = storeCountryCode;
        return this;
    }

    public ProductsRequestBuilder setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public ProductsRequestBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * No checks and no copy: the builder and the built request are one object, so a setter called
     * after build still changes the request.
     */
    public ProductsRequestBuilder build() {
        return this;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public String getAppId() {
        return appId;
    }

    public String getStoreCountryCode() {
        return storeCountryCode;
    }

    public String getCookie() {
        return cookie;
    }

    public String getHost() {
        return host;
    }
}
