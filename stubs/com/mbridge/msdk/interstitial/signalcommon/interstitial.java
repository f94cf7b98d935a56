// Stand-in for the Mintegral (MBridge) ad SDK: its obfuscated interstitial class, named by the ad-quality SDK's bridge.
package com.mbridge.msdk.interstitial.signalcommon;

public class interstitial {
}
