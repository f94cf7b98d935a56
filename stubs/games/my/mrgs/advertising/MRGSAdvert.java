// Stand-in for the game-services SDK's advertising module (an ad service): one advert that loads,
// shows and closes, and tells its delegates.
package games.my.mrgs.advertising;

public interface MRGSAdvert {

    interface LoadDelegate {
        void onAdvertisingLoaded();

        void onAdvertisingLoadingError();
    }

    interface ShowDelegate {
        void onAdvertisingFinished(boolean skipped);
    }

    void setLoadDelegate(LoadDelegate delegate);

    void setShowDelegate(ShowDelegate delegate);

    boolean canShowContent();

    void showContent();

    void releaseMemory();
}
