package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * One entry of a network bridge's handler table ({@link NetworkBridge}): what a script's call by that
 * name does with its arguments.
 */
public interface ResultResolver {

    Object resolve(ArrayList args, ResponseSink sink);
}
