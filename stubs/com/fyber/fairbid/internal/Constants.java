// Stand-in for the FairBid mediation SDK's constants: its ad types, each with its placement type.
package com.fyber.fairbid.internal;

import com.fyber.fairbid.ads.PlacementType;

public class Constants {
    public enum AdType {
        UNKNOWN(null), BANNER(PlacementType.BANNER), INTERSTITIAL(PlacementType.INTERSTITIAL), REWARDED(PlacementType.REWARDED);

        private final PlacementType placementType;

        AdType(PlacementType placementType) {
            this.placementType = placementType;
        }

        public PlacementType getPlacementType() {
            return placementType;
        }
    }
}
