// Stand-in for the Apptimism ad SDK (an ad service): its start with the app's key, which ads need
// before they load. The ads load from nothing (see InterstitialAd, RewardedAd, ApptimismBannerView).
package com.apptimism.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Apptimism {
    public static final String VERSION = "1.0.0";
    private static volatile String appKey;

    public interface InitializationListener {
        void onInitialized();

        void onInitializationFailed(AptError error);
    }

    private Apptimism() {
    }

    public static void initialize(Context context, String key, InitializationListener listener) {
        if (context == null || key == null || key.isEmpty()) {
            post(() -> listener.onInitializationFailed(new AptError(AdErrors.INVALID_SETTINGS, "no context or app key")));
            return;
        }
        appKey = key;
        post(listener::onInitialized);
    }

    public static boolean isInitialized() {
        return appKey != null;
    }

    /** Why a request cannot load, or null. */
    static AptError check(String instanceName) {
        if (!isInitialized())
            return new AptError(AdErrors.NOT_INITIALIZED, "the SDK is not initialized");
        if (instanceName == null || instanceName.isEmpty())
            return new AptError(AdErrors.INVALID_SETTINGS, "no instance name");
        return null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static final class AdErrors {
        static final int NOT_INITIALIZED = 1;
        static final int INVALID_SETTINGS = 2;
        static final int CANNOT_SHOW = 3;

        private AdErrors() {
        }
    }
}
