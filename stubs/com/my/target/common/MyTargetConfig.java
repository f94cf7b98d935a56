// Stand-in for the myTarget ad SDK: its configuration (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.common;

public class MyTargetConfig {
}
