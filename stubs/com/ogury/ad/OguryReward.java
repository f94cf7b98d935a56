// Stand-in for the Ogury ad SDK: the type OguryReward only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.ogury.ad;

public class OguryReward {
}
