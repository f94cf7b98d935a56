// Stand-in for the FairBid mediation SDK's interstitial ads: the listener the app sets.
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public class Interstitial {
    private static volatile InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener listener) {
        Interstitial.listener = listener;
    }

    public static InterstitialListener getInterstitialListener() {
        return listener;
    }
}
