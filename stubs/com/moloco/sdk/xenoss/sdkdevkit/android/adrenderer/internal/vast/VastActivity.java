// Stand-in for the Moloco ad SDK: the type VastActivity only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

public class VastActivity {
}
