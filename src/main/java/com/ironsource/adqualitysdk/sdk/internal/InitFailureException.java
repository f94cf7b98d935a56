package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InitFailureException extends TrackedException {

    @Override
    public final String getTitle() {
        return StringFog.decrypt("", "");
    }

    public InitFailureException(AdEventProcessor processor, Environment2 environment, String detail, String suffix) {
        super(processor,
              environment,
              ErrorMessageBuilder.build("", "",
                      TextAppender.append("", "", new StringBuilder(), detail), suffix),
              null);
    }
}
