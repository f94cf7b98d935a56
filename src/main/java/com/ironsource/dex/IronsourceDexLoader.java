/*
 * Installs the dex bundled in the assets at most once per process and gives reflective access to
 * classes looked up by name. Under a shared lock, installDex checksums the asset and compares that
 * CRC with the stored one when classes2.dex already exists in the app's private dex directory. It
 * recopies the asset when they differ or the file is missing, then passes the directory, the
 * update flag and the CRC to the load step. The getters either build an object through a
 * no-argument constructor or call a static getInstance.
 */
package com.ironsource.dex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

public class IronsourceDexLoader {
    private static final String LOG_TAG = IronsourceDexLoader.class.getSimpleName();
    /**
     * Set only after loadDex returns without throwing, so a failed install is tried again on the
     * next call; read and written only while holding lockObject.
     */
    private static boolean isDexLoaded = false;
    private static Object lockObject = new Object();

    public static void installDex(Context context) {
        // The check, copy and load run under one lock, so a second caller cannot copy over the
        // file while another thread is loading it.
        synchronized (lockObject) {
            if (!isDexLoaded) {
                String dexFileName = "ironsource" + File.separator + "ironsource_classes.dex";
                String dexDirPath = context.getFilesDir().getAbsolutePath() + File.separator + "ironsource_dexDir";
                new File(dexDirPath).mkdirs();
                File hotstartDexFile = new File(dexDirPath, "classes2.dex");
                boolean isUpdate = false;
                try {
                    long currentCRC;
                    try (InputStream asset = context.getAssets().open(dexFileName)) {
                        currentCRC = DexUtils.getFileCRC(asset);
                    }
                    // Recopy the dex when it is missing or the asset's CRC differs from the stored one
                    if (hotstartDexFile.exists()) {
                        SharedPreferences prefs = DexUtils.getMultiDexPreferences(context);
                        // CRC32.getValue is never negative, so the default of -2 never matches,
                        // and an existing file with no stored CRC is always recopied.
                        long oldCRC = prefs.getLong(DexUtils.KEY_DEX_CRC, -2);
                        Log.d(LOG_TAG, "Dex CRC : " + currentCRC);
                        Log.d(LOG_TAG, "Existing CRC : " + oldCRC);
                        isUpdate = currentCRC != oldCRC;
                    } else {
                        isUpdate = true;
                    }
                    if (isUpdate) {
                        // copy logs and swallows its own errors, so loading goes ahead even if the
                        // copy failed.
                        DexUtils.copy(context, hotstartDexFile.getAbsolutePath(), dexFileName);
                    }
                    try {
                        // The flag tells the load step whether the file was just replaced; the new
                        // CRC is passed on but is not stored by this class.
                        DexUtils.loadDex(context, dexDirPath, isUpdate, currentCRC);
                        isDexLoaded = true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error : ", e);
                    }
                } catch (IOException e2) {
                    Log.e(LOG_TAG, "CRC check error : " + e2.getMessage());
                }
            } else {
                Log.d(LOG_TAG, "Dex already loaded.");
            }
        }
        return;
    }

    /**
     * Creates a new object on each call through the public no-argument constructor; any reflective
     * failure propagates.
     */
    public static Object getIronsourceUnityAPIInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return Class.forName("com.ironsource.IronsourceUnityAPI").newInstance();
    }

    public static Object getIronsourceSupportInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Object object = null;
        try {
            // Calls the static no-argument getInstance. A missing method, or an exception thrown
            // inside it, is logged and gives null; a missing class or an access failure
            // propagates.
            return Class.forName("com.ironsource.support.Support").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (NoSuchMethodException e) {
            Log.e(LOG_TAG, e.getMessage());
            return object;
        } catch (InvocationTargetException e2) {
            Log.e(LOG_TAG, e2.getMessage());
            return object;
        }
    }

    public static Object getIronsourceCampaignsInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Object object = null;
        try {
            // Same lookup as the support getter, with the same null result for a missing method or
            // a failure inside getInstance.
            return Class.forName("com.ironsource.campaigns.Campaigns").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (NoSuchMethodException e) {
            Log.e(LOG_TAG, e.getMessage());
            return object;
        } catch (InvocationTargetException e2) {
            Log.e(LOG_TAG, e2.getMessage());
            return object;
        }
    }

    public static Object getIronsourceLogInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return Class.forName("com.ironsource.support.Log").newInstance();
    }

    /**
     * Unlike the other getInstance lookups, every reflective failure here propagates to the
     * caller.
     */
    public static Object getInboxInstance() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return Class.forName("com.ironsource.campaigns.Inbox").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
    }

    public static Object getHSLoggerInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return Class.forName("com.ironsource.util.HSLogger").newInstance();
    }
}
