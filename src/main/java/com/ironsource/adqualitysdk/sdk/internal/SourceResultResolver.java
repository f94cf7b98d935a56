/*
 * Maps a type name, given as the first argument, to one of three creative-type constants from the
 * imported AdUnit class and returns null for any other name.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.inmobi.ads.AdUnit;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class SourceResultResolver implements ResultResolver {
    public final ResolverSource source;

    public SourceResultResolver(ResolverSource source) {
        this.source = source;
    }

    @Override
    public final Object resolve(ArrayList args, ResponseSink context) {
        String type = (String) args.get(0);
        // cases are the hash codes of the encoded type names
        switch (type.hashCode()) {
            case 235669401:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
                }
                break;
            case -1357644918:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
                }
                break;
            case -2102692847:
                if (type.equals(StringFog.decrypt("", ""))) {
                    return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;
                }
                break;
            default:
                break;
        }
        return null;
    }
}
