// Stand-in for the myTarget ad SDK: its version (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.common;

public class MyTargetVersion {
    public static final String VERSION = "5.20.0";
}
