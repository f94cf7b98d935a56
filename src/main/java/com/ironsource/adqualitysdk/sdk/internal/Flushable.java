package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A step that runs once the remote configuration has been applied.
 */
public interface Flushable {

    void execute();
}
