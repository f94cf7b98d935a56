// Stand-in for the Pangle (ByteDance) ad SDK: the type TTAdSdk only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
}
