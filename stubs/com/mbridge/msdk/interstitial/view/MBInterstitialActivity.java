// Stand-in for the Mintegral (MBridge) ad SDK: the type MBInterstitialActivity only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.mbridge.msdk.interstitial.view;

public class MBInterstitialActivity {
}
