// Stand-in for the ironSource mediation SDK's custom-adapter API: a rewarded video's listener.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface RewardedVideoAdListener extends AdapterAdListener, AdapterAdInteractionListener {
    void onAdRewarded();
}
