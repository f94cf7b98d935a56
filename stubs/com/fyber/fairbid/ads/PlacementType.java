// Stand-in for the FairBid mediation SDK's placement types.
package com.fyber.fairbid.ads;

public enum PlacementType {
    BANNER, INTERSTITIAL, REWARDED
}
