// Stand-in for the Google Mobile Ads next-generation SDK: the type OnUserEarnedRewardListener only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface OnUserEarnedRewardListener {
}
