package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The state of one object-graph search: what was visited, the path so far and, when all are asked for, the matches.
 */
public final class ResultCollector {
    public final ExecutionRequest request;
    public final Set visited = Collections.newSetFromMap(new IdentityHashMap());
    public final Set matchedObjects = Collections.newSetFromMap(new IdentityHashMap());
    public final ArrayList matches = new ArrayList();
    public final PathStack pathStack = new PathStack();
    public boolean collectAll;

    public ResultCollector(ExecutionRequest request) {
        this.request = request;
    }
}
