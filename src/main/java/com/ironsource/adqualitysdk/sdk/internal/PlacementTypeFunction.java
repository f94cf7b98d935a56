/*
 * Maps a string argument to an InMobi rendering placement type. The first list element is compared
 * with two fixed strings, giving the inline or the fullscreen constant, or null for anything else.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.inmobi.ads.AdContainer;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class PlacementTypeFunction implements ResultResolver {

    public final ResolverSource delegate;

    public PlacementTypeFunction(ResolverSource resolverSource) {
        this.delegate = resolverSource;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
    public final Object resolve(ArrayList arrayList, ResponseSink callContext) {
        // An empty list, a non-String first element or a null first element makes this throw.
        String placementType = (String) arrayList.get(0);
        if (placementType.equals(StringFog.decrypt("", ""))) {
            return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE;
        }
        if (placementType.equals(StringFog.decrypt("", ""))) {
            return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_FULLSCREEN;
        }
        return null;
    }
}
