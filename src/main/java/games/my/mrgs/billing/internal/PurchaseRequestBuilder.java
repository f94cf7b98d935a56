/*
 * Gathers everything a web-shop purchase needs through chained setters, each of which returns
 * this, and then serves it through getters. build hands back the same object, so the builder is
 * the request. Nothing checks that a product or user was set: unset strings read as null and
 * browserOnly reads as false. The product is the shop's own BillingProduct, so its market URL and
 * raw JSON travel with the request.
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.billing.internal.mygames.BillingProduct;
import games.my.mrgs.billing.internal.mygames.MyGamesPlatform;

/**
 * A purchase on the web shop: the product, the player and the app, as the purchase page gets
 * them. The auth token and the market purchase token are set by no caller in this build.
 */
public final class PurchaseRequestBuilder {
    /**
     * The shop's product description, not the public MRGSBillingProduct; getProduct returns null
     * if setProduct was never called.
     */
    private BillingProduct product;
    private String appId;
    private String userId;
    /**
     * Stays null when the game gave no payload; nothing here substitutes a default.
     */
    private String developerPayload;
    private MyGamesPlatform platform;
    private String deviceId;
    private String country;
    private String language;
    private String appVersionName;
    private String appVersionCode;
    private String storeTitle;
    private String appsFlyerId;
    /**
     * Null when the purchase request carried no promo code.
     */
    private String promoCode;
    private String storeCountryCode;
    private String requestId;
    /**
     * A primitive, so it is false unless setBrowserOnly(true) is called.
     */
    private boolean browserOnly;
    private String authToken;
    private String marketPurchaseToken;

    private PurchaseRequestBuilder() {
    }

    public static PurchaseRequestBuilder newBuilder() {
        return new PurchaseRequestBuilder();
    }

    /**
     * Stores the reference as given, with no copy, so the product object is shared with the
     * caller.
     */
    public PurchaseRequestBuilder setProduct(BillingProduct product) {
        this.product = product;
        return this;
    }

    public PurchaseRequestBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public PurchaseRequestBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PurchaseRequestBuilder setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
        return this;
    }

    public PurchaseRequestBuilder setPlatform(MyGamesPlatform platform) {
        this.platform = platform;
        return this;
    }

    public PurchaseRequestBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public PurchaseRequestBuilder setCountry(String country) {
        this.country = country;
        return this;
    }

    public PurchaseRequestBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public PurchaseRequestBuilder setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    public PurchaseRequestBuilder setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public PurchaseRequestBuilder setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
        return this;
    }

    public PurchaseRequestBuilder setAppsFlyerId(String appsFlyerId) {
        this.appsFlyerId = appsFlyerId;
        return this;
    }

    public PurchaseRequestBuilder setPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public PurchaseRequestBuilder setStoreCountryCode(String storeCountryCode) {
        this.storeCountryCode = storeCountryCode;
        return this;
    }

    public PurchaseRequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public PurchaseRequestBuilder setBrowserOnly(boolean browserOnly) {
        this.browserOnly = browserOnly;
        return this;
    }

    /**
     * Returns this with no validation or copy; a setter called afterwards still changes what
     * getters return.
     */
    public PurchaseRequestBuilder build() {
        return this;
    }

    public BillingProduct getProduct() {
        return product;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public String getAppsFlyerId() {
        return appsFlyerId;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getStoreCountryCode() {
        return storeCountryCode;
    }

    public boolean isBrowserOnly() {
        return browserOnly;
    }

    /**
     * This field has no setter in this class, so the getter returns null on every instance.
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Like the auth token, there is no setter here, so this always returns null.
     */
    public String getMarketPurchaseToken() {
        return marketPurchaseToken;
    }
}
