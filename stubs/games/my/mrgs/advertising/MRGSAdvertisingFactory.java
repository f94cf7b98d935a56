// Stand-in for the game-services SDK's advertising module (an ad service): makes an advert once the
// SDK is started.
package games.my.mrgs.advertising;

import games.my.mrgs.MRGService;
import games.my.mrgs.advertising.internal.MRGSAdvertImpl;

public final class MRGSAdvertisingFactory {
    private MRGSAdvertisingFactory() {
    }

    public static MRGSAdvert createMRGSAdvertising(boolean forMediation) {
        if (!MRGService.getInstance().isInitialized()) {
            throw new IllegalStateException("MRGService is not initialized");
        }
        return new MRGSAdvertImpl();
    }
}
