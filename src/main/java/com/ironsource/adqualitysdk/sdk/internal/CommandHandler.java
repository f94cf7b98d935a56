package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * An object that scripts call commands on by name.
 */
public interface CommandHandler {

    Object handle(AdSession session, String command, ArrayList args, ResponseSink sink, AdCache cache);
}
