// Stand-in for the FairBid mediation SDK's rewarded ads: the listener the app sets.
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public class Rewarded {
    private static volatile RewardedListener listener;

    public static void setRewardedListener(RewardedListener listener) {
        Rewarded.listener = listener;
    }

    public static RewardedListener getRewardedListener() {
        return listener;
    }
}
