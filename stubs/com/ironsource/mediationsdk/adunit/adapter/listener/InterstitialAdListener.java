// Stand-in for the ironSource mediation SDK's custom-adapter API: an interstitial's listener.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface InterstitialAdListener extends AdapterAdListener, AdapterAdInteractionListener {
}
