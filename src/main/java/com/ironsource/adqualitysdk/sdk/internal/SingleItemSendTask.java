/*
 * Runnable body that sends one message through its Config owner by calling dispatch with a fixed
 * name and a one-element immutable list holding that message.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Collections;

public final class SingleItemSendTask extends BaseRunnable {
    public final Config owner;
    public final String message;

    public SingleItemSendTask(Config owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void execute2() {
        // singletonList accepts null, so a null message still produces a one-element list.
        owner.dispatch(StringFog.decrypt("", ""), Collections.singletonList(message));
    }
}
