// Stand-in for the myTarget ad SDK: the base of its ads (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.common;

public abstract class BaseAd {
}
