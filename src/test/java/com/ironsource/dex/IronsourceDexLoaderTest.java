/*
 * Checks when the dex installer copies its bundled asset into the app's files. The test reads the
 * asset and its CRC32, then calls installDex three times, clearing the static loaded flag before
 * each to act like a fresh process. The first call writes classes2.dex and stores the CRC in the
 * multidex preferences; the second finds the same stored CRC and leaves the file alone. The third,
 * with another stored value, writes the file again and stores the asset's CRC once more.
 */
package com.ironsource.dex;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;

import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IronsourceDexLoaderTest {
    @Test
    public void dexIsCopiedOnceAndRecopiedOnlyWhenTheStoredCrcDiffers() throws Exception {
        Context context = AppStart.launch().getApplicationContext();
        byte[] asset;
        try (InputStream in = context.getAssets().open("ironsource/ironsource_classes.dex")) {
            asset = in.readAllBytes();
        }
        CRC32 crc = new CRC32();
        crc.update(asset);
        File dex = new File(context.getFilesDir(), "ironsource_dexDir/classes2.dex");
        SharedPreferences prefs = DexUtils.getMultiDexPreferences(context);

        newProcess();
        IronsourceDexLoader.installDex(context);
        assertTrue(Arrays.equals(asset, Files.readAllBytes(dex.toPath())));
        // -2 works as a default no stored CRC can equal, since CRC32 values are never negative.
        assertEquals(crc.getValue(), prefs.getLong(DexUtils.KEY_DEX_CRC, -2));

        // The second start finds the stored CRC and keeps the copy.
        dex.setLastModified(1000);
        newProcess();
        IronsourceDexLoader.installDex(context);
        assertEquals(1000, dex.lastModified());

        // An asset whose CRC differs from the stored one is copied again.
        prefs.edit().putLong(DexUtils.KEY_DEX_CRC, 5).commit();
        newProcess();
        IronsourceDexLoader.installDex(context);
        assertNotEquals(1000, dex.lastModified());
        assertEquals(crc.getValue(), prefs.getLong(DexUtils.KEY_DEX_CRC, -2));
    }

    /** A new process starts with no dex loaded. */
    private static void newProcess() throws Exception {
        // isDexLoaded is static and stays set within one JVM; setting it false lets each
        // installDex call behave like a first start.
        Field loaded = IronsourceDexLoader.class.getDeclaredField("isDexLoaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
    }
}
