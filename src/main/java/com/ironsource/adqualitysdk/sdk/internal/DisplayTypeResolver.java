/*
 * Maps a string taken from the first argument to one of eight UnitDisplayType constants, returning
 * null for any other value. The constructor's helper and the call's context are stored or received
 * but not read while resolving.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

/**
 * Resolves a {@link UnitDisplayType} from its name.
 */
public final class DisplayTypeResolver implements ResultResolver {

    public final InneractiveHandler helper;

    public DisplayTypeResolver(InneractiveHandler helper) {
        this.helper = helper;
    }

    @Override
    public final Object resolve(ArrayList args, ResponseSink ctx) {
        // A missing first argument throws IndexOutOfBoundsException, a non-String throws
        // ClassCastException, and null throws NullPointerException at hashCode below.
        String type = (String) args.get(0);
        // The hash only narrows the choice, since different strings can share a hash code. Each
        // case then checks equals against its decoded name, and a hash match with a failed equals
        // breaks out to the null return.
        switch (type.hashCode()) {
            case -2032180703:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return UnitDisplayType.DEFAULT;
                }
                break;
            case -1841345251:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return UnitDisplayType.SQUARE;
                }
                break;
            case -1372958932:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return UnitDisplayType.INTERSTITIAL;
                }
                break;
            case -1201514634:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return UnitDisplayType.VERTICAL;
                }
                break;
            case -77725029:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return UnitDisplayType.LANDSCAPE;
                }
                break;
            case 73622449:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return UnitDisplayType.MRECT;
                }
                break;
            case 543046670:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return UnitDisplayType.REWARDED;
                }
                break;
            case 1951953708:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return UnitDisplayType.BANNER;
                }
                break;
            default:
                break;
        }
        // Reached for any name that matched no case, so callers must handle a null result.
        return null;
    }
}
