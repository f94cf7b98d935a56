package com.zalvera.delivery.assetpacks;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.List;

/**
 * The asset pack service the delivery system loads from.
 */
public interface IAssetPackManager {
    /**
     * Null while the pack is not on the device.
     */
    AssetPackLocation getPackLocation(String packName);

    Task<AssetPackStates> fetch(List<String> packNames);

    void registerListener(IStateUpdateListener listener);

    Task<Void> removePack(String packName);

    Task<Integer> showCellularDataConfirmation(Activity activity);
}
