/*
 * Receives each asset pack state change the asset pack service reports.
 */
package com.zalvera.delivery.assetpacks;

import com.google.android.play.core.assetpacks.AssetPackState;

public interface IStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
