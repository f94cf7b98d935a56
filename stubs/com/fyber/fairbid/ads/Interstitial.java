// Stand-in for the FairBid mediation SDK's interstitial ads: the listener the app sets (no ad
// shows here, so it is never called and is not kept).
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public class Interstitial {
    public static void setInterstitialListener(InterstitialListener listener) {
    }
}
