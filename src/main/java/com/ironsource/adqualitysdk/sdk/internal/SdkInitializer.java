/*
 * Process-wide holder for the single SecurityClient. init and shutdown take the same lock, so they
 * cannot interleave.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SdkInitializer {

    public static final String TAG_VALUE = StringFog.decrypt("", "");

    public static final SdkInitializer INSTANCE = new SdkInitializer();

    public final Object lock = new Object();

    /**
     * Volatile, so threads that read it without the lock see a fully published client.
     */
    public volatile SecurityClient client;

    public final void init(Context context, String appKey) {
        synchronized (lock) {
            // Only the first call builds a client, and repeat calls do nothing until shutdown
            // clears it.
            if (client != null) return;

            // The app key is passed through hexDigest before it is used as the config id.
            // SdkConfig throws if the version or id is blank.
            SecurityClient initializer = new SecurityClient(
                    new SdkConfig(IronSourceAdQuality.getSDKVersion(), ContentUtils.hexDigest(appKey)));
            initializer.networkInfo.entries.put(1, UncompressedPoint.fromHex(TAG_VALUE));
            // The client is published only after init returns. If it throws, client stays null and
            // a later init builds a new one.
            initializer.init(context);
            client = initializer;
        }
    }

    public final void shutdown() {
        synchronized (lock) {
            client = null;
            // Session state is cleared under the same lock, so a following init starts from an
            // empty session store.
            SessionState2.INSTANCE.clear();
        }
    }
}
