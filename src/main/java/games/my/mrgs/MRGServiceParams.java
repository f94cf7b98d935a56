/*
 * Start settings for the SDK. init() checks the project id and key and fixes them along with the
 * platform. Debug logging and the server host stay mutable through setters: debuggable is false
 * and host null until set.
 */
package games.my.mrgs;

/**
 * Start settings of the SDK: the project's id and key, the store platform, debug logging and the
 * SDK server's address.
 */
public final class MRGServiceParams {
    private final String appId;
    private final String appSecret;
    private final MRGSPlatform platform;
    private boolean debuggable;
    private String host;

    private MRGServiceParams(String appId, String appSecret, MRGSPlatform platform) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.platform = platform;
    }

    public static MRGServiceParams init(String appId, String appSecret, MRGSPlatform platform) {
        // Rejects a null or empty id or key with an IllegalArgumentException rather than returning
        // an object.
        if (appId == null || appId.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            throw new IllegalArgumentException("MRGServiceParams: appId and appSecret must not be empty");
        }
        // A null platform becomes ANDROID, so getPlatform() never returns null.
        return new MRGServiceParams(appId, appSecret, platform != null ? platform : MRGSPlatform.ANDROID);
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    /**
     * The SDK server's base address, for example "http://127.0.0.1:8080".
     */
    public void setHost(String host) {
        // Stored as given, without checks.
        this.host = host;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public MRGSPlatform getPlatform() {
        return platform;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public String getHost() {
        return host;
    }
}
