package games.my.mrgs.billing;

import androidx.annotation.Nullable;

/**
 * The game's own store country for a region request, sent beside the store's.
 */
public final class MRGSMyGamesBillingRequestRegionParams {
    private final String storeCountryCode;

    public MRGSMyGamesBillingRequestRegionParams(@Nullable String storeCountryCode) {
        this.storeCountryCode = storeCountryCode;
    }

    @Nullable
    public String getStoreCountryCode() {
        return storeCountryCode;
    }

    @Override
    public String toString() {
        return "MRGSMyGamesBillingRequestRegionParams{storeCountryCode=" + storeCountryCode + "}";
    }
}
