// Stand-in for the FairBid mediation SDK's rewarded ads: the listener the app sets (no ad
// shows here, so it is never called and is not kept).
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public class Rewarded {
    public static void setRewardedListener(RewardedListener listener) {
    }
}
