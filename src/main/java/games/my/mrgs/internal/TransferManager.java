package games.my.mrgs.internal;

import games.my.mrgs.internal.api.RestClient;

/**
 * The one HTTP client that the SDK's requests share.
 */
public final class TransferManager {
    private static final RestClient CLIENT = new RestClient();

    private TransferManager() {
    }

    public static RestClient getClient() {
        return CLIENT;
    }
}
