package com.ironsource.adqualitysdk.sdk.internal;

/**
 * What a script asks of the members a reflective search returns (see {@link MemberCollector}).
 */
public abstract class BaseState {
    // modifiers a member must have
    public int mask;
    // modifiers a member must not have
    public int flags;
    // whether the superclasses are searched too
    public boolean hasDefault;
    // how many superclass levels are searched (-1: all)
    public int defaultValue;
}
