package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * The fields that lead from the root to a match: one list of fields for each container level.
 */
public final class PathStack {
    public final ArrayList scopes = new ArrayList();
    public int current = 0;

    public PathStack() {
        scopes.add(new ArrayList());
    }
}
