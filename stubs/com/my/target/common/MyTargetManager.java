// Stand-in for the myTarget ad SDK: its entry class (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.common;

public class MyTargetManager {
}
