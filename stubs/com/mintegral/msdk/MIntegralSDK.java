// Stand-in for the Mintegral ad SDK before MBridge: the type MIntegralSDK only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.mintegral.msdk;

public class MIntegralSDK {
}
