// Stand-in for the Moloco ad SDK: the type MolocoAd only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.moloco.sdk.publisher;

public class MolocoAd {
}
