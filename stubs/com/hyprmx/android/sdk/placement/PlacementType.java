// Stand-in for the HyprMX ad SDK's placement types.
package com.hyprmx.android.sdk.placement;

public enum PlacementType {
    INTERSTITIAL, REWARDED, INVALID, NOT_INITIALIZED
}
