/*
 * Maps a name, taken as the first argument, to a PlacementType constant for callers of the
 * ResultResolver interface. The name's hashCode picks one of four candidates, each confirmed with
 * equals against a decrypted constant. The resulting index 0 to 3 selects REWARDED, INTERSTITIAL,
 * INVALID or NOT_INITIALIZED, and anything else maps to null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.hyprmx.android.sdk.placement.PlacementType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class PlacementTypeMapper implements ResultResolver {
    public final PlacementResolver source;

    public PlacementTypeMapper(PlacementResolver resolver) {
        this.source = resolver;
    }

    // Names are matched by hash first, then by their decrypted text.
    @Override
    public final Object resolve(ArrayList args, ResponseSink context) {
        PlacementResolver resolver = this.source;
        int index = 0;
        // The first argument must be a String; another type throws ClassCastException and null
        // throws NullPointerException at hashCode.
        String name = (String)args.get(0);
        resolver.getClass();
        int hashCode = name.hashCode();
        if (hashCode != -1617199657) {
            if (hashCode != -1372958932) {
                if (hashCode != -65580248) {
                    // index starts at 0, so this branch yields 0 only when both hash and text
                    // match; any hash outside the four falls to -1.
                    if (hashCode != 543046670 || !name.equals(StringFog.decrypt("", ""))) {
                        index = -1;
                    }
                } else if (name.equals(StringFog.decrypt("", ""))) {
                    index = 3;
                } else {
                    index = -1;
                }
            } else if (name.equals(StringFog.decrypt("", ""))) {
                index = 1;
            } else {
                index = -1;
            }
        } else if (name.equals(StringFog.decrypt("", ""))) {
            index = 2;
        } else {
            index = -1;
        }

        // Example: a name with none of the four hashes, or a matching hash whose text differs,
        // gives -1 and returns null.
        switch(index) {
            case 0:
                return PlacementType.REWARDED;
            case 1:
                return PlacementType.INTERSTITIAL;
            case 2:
                return PlacementType.INVALID;
            case 3:
                return PlacementType.NOT_INITIALIZED;
            default:
                return null;
        }
    }
}
