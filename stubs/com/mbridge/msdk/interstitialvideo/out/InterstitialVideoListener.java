// Stand-in for the Mintegral (MBridge) ad SDK: the type InterstitialVideoListener only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.mbridge.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
}
