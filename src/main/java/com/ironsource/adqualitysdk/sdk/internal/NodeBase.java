package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A script statement that knows how deep in blocks it stands (for printing).
 */
public abstract class NodeBase extends ParseRule {
    public final byte depth;

    public NodeBase(byte depth) {
        this.depth = depth;
    }
}
