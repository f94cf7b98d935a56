package com.ironsource.adqualitysdk.sdk.internal;

/**
 * An object the SDK put in place of another (a hook or a script proxy) that hands out the object it stands for.
 */
public interface CallbackHolder {
    Object getCallback();
}
