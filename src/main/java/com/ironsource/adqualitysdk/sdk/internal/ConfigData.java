package com.ironsource.adqualitysdk.sdk.internal;

/**
 * What a script's graph search accepts: values the class matcher takes and that its function (if any) approves.
 */
public final class ConfigData {
    public ValueMatcher matcher;
    public ScriptFunction node;
}
