// Stand-in for the myTarget ad SDK: the targeting parameters of an ad (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.common;

public class CustomParams {
}
