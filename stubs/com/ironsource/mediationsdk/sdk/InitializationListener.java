// Stand-in for the ironSource mediation SDK's init listener of the game.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
