/*
 * Helpers for the bundled dex: they copy an asset into a file, compute a CRC32 over a stream, open
 * the preferences that hold a dex checksum, and pass a dex directory to MultiDex.install. The
 * loader uses them in order: it checksums the asset, compares that with the stored value, copies
 * the asset when the two differ, and then loads.
 */
package com.ironsource.dex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class DexUtils {
    /**
     * Preference key for the dex checksum; the loader reads it with a default of -2.
     */
    public static final String KEY_DEX_CRC = "ironsourceDexCRC";
    private static final String LOG_TAG = DexUtils.class.getSimpleName();
    private static final String PREFS_FILE = "ironsource.multidex.version";

    // Copies the asset dexFileName to the file at dest; errors are only logged.
    public static void copy(Context context, String dest, String dexFileName) {
        BufferedOutputStream os = null;
        BufferedInputStream is = null;
        try {
            // MultiDex.install leaves the dex read-only, so it is replaced rather than written over.
            new File(dest).delete();
            is = new BufferedInputStream(context.getAssets().open(dexFileName));
            os = new BufferedOutputStream(new FileOutputStream(dest));
            // Reads up to 8192 bytes per pass; a result of zero or -1 means end of stream and ends
            // the loop.
            byte[] buffer = new byte[8192];
            while (true) {
                int length = is.read(buffer, 0, 8192);
                if (length <= 0) {
                    break;
                }
                os.write(buffer, 0, length);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed to close dex output", e);
                // A failed close can leave the output truncated, so the partial file is removed
                // instead of being loaded later.
                new File(dest).delete();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hands over the application context, not the caller's context, along with the directory, the
     * update flag and the checksum.
     */
    public static void loadDex(Context context, String dexPath, boolean isUpdate, long crc) {
        Log.d(LOG_TAG, "Loading HS dex");
        MultiDex.install(context.getApplicationContext(), dexPath, isUpdate, crc);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns the CRC32 of every byte; an
     * empty stream gives 0, and the caller must close the stream.
     */
    public static long getFileCRC(InputStream inputStream) throws IOException {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[4096];
        while (true) {
            int length = inputStream.read(buffer);
            if (length > 0) {
                crc.update(buffer, 0, length);
            } else {
                return crc.getValue();
            }
        }
    }

    public static SharedPreferences getMultiDexPreferences(Context context) {
        // 4 is MODE_MULTI_PROCESS, available from API 11
        return context.getSharedPreferences(PREFS_FILE, Build.VERSION.SDK_INT < 11 ? 0 : 4);
    }
}
