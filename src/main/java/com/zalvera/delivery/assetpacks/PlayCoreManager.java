/*
 * Implements the delivery system's asset pack service with Play Asset Delivery, passing each call
 * straight to the Play Core AssetPackManager and returning its Task unchanged.
 */
package com.zalvera.delivery.assetpacks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.List;

/**
 * Asset packs from Google Play (Play Asset Delivery).
 */
public class PlayCoreManager implements IAssetPackManager {
    private final AssetPackManager assetPackManager;

    public PlayCoreManager(Context context) {
        // The factory gives the manager for this context; every method below delegates to this one
        // instance.
        assetPackManager = AssetPackManagerFactory.getInstance(context);
    }

    @Override
    public AssetPackLocation getPackLocation(String packName) {
        return assetPackManager.getPackLocation(packName);
    }

    @Override
    public Task<AssetPackStates> fetch(List<String> packNames) {
        return assetPackManager.fetch(packNames);
    }

    @Override
    public void registerListener(final IStateUpdateListener listener) {
        // Each call wraps the listener in a new Play Core listener, so registering the same
        // listener twice delivers each update twice.
        assetPackManager.registerListener(new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState state) {
                listener.onStateUpdate(state);
            }
        });
    }

    @Override
    public Task<Void> removePack(String packName) {
        return assetPackManager.removePack(packName);
    }

    @Override
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        // The Task's Integer is the dialog's Activity result code, telling whether the user
        // allowed the download over mobile data.
        return assetPackManager.showCellularDataConfirmation(activity);
    }
}
