// Stand-in for the Amazon Publisher Services (APS/DTB) ad SDK: the type DTBInterstitialActivity only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.amazon.device.ads;

public class DTBInterstitialActivity {
}
