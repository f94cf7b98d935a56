/*
 * An SdkException whose context is a TrackingEventLog built from three strings and an index; one
 * constructor also keeps a ParseException as the cause, while the other passes null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class RemoteCallError extends SdkException {
    public RemoteCallError(String first, String second, String third, int index, String message) {
        super(message, new TrackingEventLog(first, second, third, index), null);
    }

    @Override 
    public final String getTitle() {
        return StringFog.decrypt("", "");
    }

    public RemoteCallError(String first, String second, String third, int index, String message, ParseException cause) {
        super(message, new TrackingEventLog(first, second, third, index), cause);
    }
}
