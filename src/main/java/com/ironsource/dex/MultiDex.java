package com.ironsource.dex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import dalvik.system.BaseDexClassLoader;

/**
 * Adds the dex that IronsourceDexLoader copied to the app's class loader and records its CRC
 * under DexUtils.KEY_DEX_CRC, which IronsourceDexLoader reads to skip the copy next time.
 */
public class MultiDex {
    private static final String LOG_TAG = MultiDex.class.getSimpleName();
    private static final String DEX_FILE_NAME = "classes2.dex";

    public static void install(Context context, String dexDir, boolean isUpdate, long crc) {
        File dexFile = new File(dexDir, DEX_FILE_NAME);
        if (isUpdate) {
            long copiedCRC;
            try (InputStream is = new FileInputStream(dexFile)) {
                copiedCRC = DexUtils.getFileCRC(is);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + dexFile, e);
            }
            // A failed or short copy is not recorded, so the next start copies again.
            if (copiedCRC != crc) {
                throw new IllegalStateException("Copied dex CRC " + copiedCRC + " differs from " + crc);
            }
            DexUtils.getMultiDexPreferences(context).edit().putLong(DexUtils.KEY_DEX_CRC, crc).commit();
        }
        // Android 14 loads no writable dex file for apps that target it.
        dexFile.setReadOnly();
        ClassLoader loader = context.getClassLoader();
        if (loader instanceof BaseDexClassLoader) {
            try {
                Method addDexPath = BaseDexClassLoader.class.getMethod("addDexPath", String.class);
                addDexPath.invoke(loader, dexFile.getAbsolutePath());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot add " + dexFile + " to the class loader", e);
            }
            Log.d(LOG_TAG, "Added " + dexFile + " to the class loader");
        } else {
            Log.w(LOG_TAG, "Class loader " + loader.getClass().getName() + " runs no dex: " + dexFile + " is not loaded");
        }
    }
}
