// Stand-in for the ironSource mediation SDK's custom-adapter API: the answer to a network's init.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMessage);
}
