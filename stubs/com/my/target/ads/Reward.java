// Stand-in for the myTarget ad SDK: the reward of a rewarded ad (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.ads;

public class Reward {
}
