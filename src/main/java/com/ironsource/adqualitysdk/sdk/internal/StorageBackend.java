package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

/**
 * The store behind {@link BackgroundStorage}: a key-value database whose values are kept encrypted
 * with a key made from the SDK version, the app, the device and the given secret.
 */
public final class StorageBackend {
    public final KeyValueStore store;
    public final EncryptedStringCodec codec;

    public StorageBackend(Context context, String name, String secret) {
        Context appContext = context.getApplicationContext();
        this.store = new KeyValueStore(appContext, name);
        this.codec = new EncryptedStringCodec(SdkVersionInfo.VERSION, appContext.getPackageName(),
                DeviceIdentifier.getDeviceId(appContext), secret);
    }
}
