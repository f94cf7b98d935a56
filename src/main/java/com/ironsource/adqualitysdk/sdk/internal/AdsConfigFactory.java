/*
 * Maps an ad type name, the first element of a resolver argument list, to the matching FairBid ad
 * type constant, or to null when no name matches.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.fyber.fairbid.internal.Constants;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class AdsConfigFactory implements ResultResolver {
    public final FairBidAdapter adapter;

    public AdsConfigFactory(FairBidAdapter bidAdapter) {
        this.adapter = bidAdapter;
    }

    @Override
    public final Object resolve(ArrayList mid, ResponseSink origin) {
        String name = (String) mid.get(0);
        // Each hash case still checks equals, since unequal strings can share a hash; a failed
        // check falls through to null.
        switch (name.hashCode()) {
            case 433141802:
                if (name.equals(StringFog.decrypt("", ""))) {
                    return Constants.AdType.UNKNOWN;
                }
                break;
            case 1951953708:
                if (name.equals(StringFog.decrypt("", ""))) {
                    return Constants.AdType.BANNER;
                }
                break;
            case -1372958932:
                if (name.equals(StringFog.decrypt("", ""))) {
                    return Constants.AdType.INTERSTITIAL;
                }
                break;
            case 543046670:
                if (name.equals(StringFog.decrypt("", ""))) {
                    return Constants.AdType.REWARDED;
                }
                break;
            default:
                break;
        }
        return null;
    }
}
