// Stand-in for Play Asset Delivery's AssetPackManager (com.google.android.play:asset-delivery, on
// Google's repository only). There is no Play Store here: the packs on the device are folders,
// <files dir>/assetpacks/<pack name>/ with the pack's files under assets/, which a test or the
// start's set-up puts there. Such a pack is reported as Play reports a pack that is already on
// the device: completed, stored as files, until removePack deletes it. A pack with no folder fails
// the request with PACK_UNAVAILABLE, as Play answers for a pack that the app does not have. No pack
// is ever in transit here, so there are no state updates for the registered listeners.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetPackManager {
    private static final int STORAGE_FILES = 0;
    private static final int PACK_UNAVAILABLE = -2;
    private static final int CONFIRMATION_NOT_REQUIRED = -14;

    final Context context;
    private final File root;

    AssetPackManager(Context context) {
        this.context = context;
        this.root = new File(context.getFilesDir(), "assetpacks");
    }

    public Task<AssetPackStates> fetch(List<String> packNames) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            File pack = new File(root, name);
            if (!pack.isDirectory())
                return Tasks.forException(new AssetPackException(PACK_UNAVAILABLE, "The requested pack is not available: " + name));
            long size = sizeOf(pack);
            states.put(name, new AssetPackState(name, AssetPackStatus.COMPLETED, 0, size, size));
        }
        return Tasks.forResult(new AssetPackStates(states));
    }

    public AssetPackLocation getPackLocation(String packName) {
        File pack = new File(root, packName);
        if (!pack.isDirectory())
            return null;
        return new AssetPackLocation(STORAGE_FILES, new File(pack, "assets").getAbsolutePath());
    }

    /**
     * No pack is ever in transit here, so there is no state update to pass on.
     */
    public void registerListener(AssetPackStateUpdateListener listener) {
    }

    public Task<Void> removePack(String packName) {
        File pack = new File(root, packName);
        if (pack.isDirectory() && !delete(pack))
            return Tasks.forException(new IOException("Can't remove pack " + packName));
        return Tasks.forResult(null);
    }

    /**
     * No pack here ever waits for Wi-Fi, so there is nothing to confirm.
     */
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return Tasks.forException(new AssetPackException(CONFIRMATION_NOT_REQUIRED, "There is no pack waiting for Wi-Fi"));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                size += sizeOf(child);
        return size;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                if (!delete(child))
                    return false;
        return file.delete();
    }
}
