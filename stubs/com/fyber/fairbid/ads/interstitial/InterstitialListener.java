// Stand-in for the FairBid mediation SDK: the type InterstitialListener only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.fyber.fairbid.ads.interstitial;

public interface InterstitialListener {
}
