// Stand-in for the game-services SDK's advertising module (an ad service): an advert that loads
// from nothing with the options it is given, shows nothing and closes at once, telling its
// delegates on the main thread.
package games.my.mrgs.advertising.internal;

import android.os.Handler;
import android.os.Looper;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.advertising.MRGSAdvert;

import java.util.HashMap;
import java.util.Map;

public class MRGSAdvertImpl implements MRGSAdvert {
    private static final String TAG = "MRGSAdvert";
    private volatile LoadDelegate loadDelegate;
    private volatile ShowDelegate showDelegate;
    private volatile boolean loaded;

    @Override
    public void setLoadDelegate(LoadDelegate delegate) {
        loadDelegate = delegate;
    }

    @Override
    public void setShowDelegate(ShowDelegate delegate) {
        showDelegate = delegate;
    }

    public void loadContent(Map<String, Object> options) {
        MRGSLog.d(TAG + " load " + new HashMap<>(options).keySet());
        post(() -> {
            loaded = true;
            LoadDelegate delegate = loadDelegate;
            if (delegate != null)
                delegate.onAdvertisingLoaded();
        });
    }

    @Override
    public boolean canShowContent() {
        return loaded;
    }

    @Override
    public void showContent() {
        if (!loaded) {
            MRGSLog.warning(TAG + " nothing loaded to show");
            return;
        }
        loaded = false;
        post(() -> {
            ShowDelegate delegate = showDelegate;
            if (delegate != null)
                delegate.onAdvertisingFinished(false);
        });
    }

    @Override
    public void releaseMemory() {
        loaded = false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
