/*
 * A TrackedException with no cause. Its message is built by MessageFormatter from the detail and
 * suffix strings, and its title comes from StringFog.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InitFailureException extends TrackedException {

    @Override
    public final String getTitle() {
        return StringFog.decrypt("", "");
    }

    public InitFailureException(AdSession processor, AdCache environment, String detail, String suffix) {
        super(processor,
              environment,
              MessageFormatter.format("", "",
                      MessageFormatter.append("", "", new StringBuilder(), detail), suffix),
              null);
    }
}
