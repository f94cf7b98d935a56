// Stand-in for the myTarget ad SDK: its ad activity and the engine it runs (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.common;

public class MyTargetActivity {
    public interface ActivityEngine {
    }
}
