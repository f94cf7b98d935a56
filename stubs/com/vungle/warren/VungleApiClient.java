// Stand-in for the Vungle (Liftoff) ad SDK: the type VungleApiClient only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.vungle.warren;

public class VungleApiClient {
}
