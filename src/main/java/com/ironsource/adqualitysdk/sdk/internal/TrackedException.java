/*
 * Exception whose stack detail comes from an ErrorStackBuilder fed with the app's package name,
 * the session's API key and the failing scope.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public class TrackedException extends SdkException {
    // Constructor
    public TrackedException(AdSession context, AdCache scope, String message, Throwable cause) {
        super(message, new ErrorStackBuilder(context.sdkContext.appContext.getPackageName(), context.sessionData.config.apiKey, scope), cause);
    }
    // Methods
    @Override
    public String getTitle() {
        return StringFog.decrypt("", "");
    }
}
