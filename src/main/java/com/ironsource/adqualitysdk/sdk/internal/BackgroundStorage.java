/*
 * Wraps a StorageBackend key-value store whose values pass through its codec. set encrypts before
 * writing, get decrypts after reading, and remove deletes the row under the store's lock. Every
 * operation swallows its failures, so callers never see an exception. The class also owns a lazily
 * created, process-wide background Handler on its own HandlerThread, which other classes use to
 * post work off the main thread.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class BackgroundStorage {
    public final StorageBackend storage;
    /**
     * Shared by all instances, created on the first getBackgroundHandler call and never torn down.
     */
    public static Handler backgroundHandler;

    public BackgroundStorage(Context context, String str, String str2) {
        this.storage = new StorageBackend(context, str, str2);
    }

    public static Handler getBackgroundHandler() {
        // The class lock makes concurrent first calls start only one HandlerThread.
        synchronized (BackgroundStorage.class) {
            if (backgroundHandler == null) {
                HandlerThread handlerThread = new HandlerThread(StringFog.decrypt("", ""));
                handlerThread.start();
                backgroundHandler = new Handler(handlerThread.getLooper());
            }
            return backgroundHandler;
        }
    }

    public final void set(String str, String str2) {
        StorageBackend storageBackend = this.storage;
        storageBackend.getClass();
        try {
            // Failures while encrypting or writing are dropped silently, so a caller cannot tell
            // whether the value was stored.
            storageBackend.store.putValue(str, storageBackend.codec.encrypt(str2));
        } catch (Throwable ignored) {
        }
    }

    public final void remove(String str) {
        StorageBackend storageBackend = this.storage;
        storageBackend.getClass();
        try {
            KeyValueStore keyValueStore = storageBackend.store;
            synchronized (keyValueStore) {
                // Synchronizes on the same KeyValueStore instance whose table is modified, which
                // serializes the delete with other code that locks the store.
                keyValueStore.database.delete(KeyValueStore.tableName, StringFog.decrypt("", ""), new String[]{str});
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null when the key is absent or reading throws, and returns an empty stored value
     * unchanged. It returns the empty string when decryption fails with CodecException, and the
     * decrypted value otherwise.
     */
    public final String get(String str) {
        StorageBackend storageBackend = this.storage;
        storageBackend.getClass();
        try {
            String value = storageBackend.store.getValue(str);
            if (value == null || TextUtils.isEmpty(value)) {
                return value;
            }
            try {
                return storageBackend.codec.decrypt(value);
            } catch (CodecException ignored) {
                return "";
            }
        } catch (Throwable ignored) {
            return null;
        }
    }
}
