package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;
import java.util.Objects;

/**
 * The limits of one object-graph search; also the key under which the path it found is kept.
 * A depth limit of -1 applies from the start; see {@link ExecutionRequest#withinLimit}.
 */
public final class CacheKey {
    // depth at which the search stops (-1: none)
    public int exactDepth = -1;
    // from which depth the fields of superclasses are read too, and how many levels (-1: all)
    public int superLimit = -1;
    public int superCount = 0;
    // from which depth nodes are offered to the matcher
    public int matchDepth = -1;
    // from which depth weak references, collections, maps and arrays are followed
    public int weakRefDepth = -1;
    public int collectionDepth = -1;
    public int mapDepth = -1;
    public int arrayDepth = -1;
    // package prefixes of the classes whose fields are searched (none: all)
    public List allowedTypes;
    // whether values that are not searched are remembered as visited
    public boolean trackVisited;
    // the script function that filters, the root's class, the matcher's and scan config's classes
    public ScriptFunction node;
    public Class type;
    public Class matcherClass;
    public Class scanConfigClass;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey k = (CacheKey) o;
        return exactDepth == k.exactDepth && superLimit == k.superLimit && superCount == k.superCount
                && matchDepth == k.matchDepth && weakRefDepth == k.weakRefDepth && collectionDepth == k.collectionDepth
                && mapDepth == k.mapDepth && arrayDepth == k.arrayDepth && trackVisited == k.trackVisited
                && Objects.equals(allowedTypes, k.allowedTypes) && Objects.equals(node, k.node) && Objects.equals(type, k.type)
                && Objects.equals(matcherClass, k.matcherClass) && Objects.equals(scanConfigClass, k.scanConfigClass);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(exactDepth, superLimit, superCount, matchDepth, weakRefDepth,
                collectionDepth, mapDepth, arrayDepth, trackVisited, allowedTypes, node, type, matcherClass, scanConfigClass);
    }
}
