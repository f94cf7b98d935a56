// Stand-in for the Mintegral (MBridge) ad SDK: the type MBridgeClickCTAView only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.mbridge.msdk.video.module;

public class MBridgeClickCTAView {
}
