// Stand-in for the myTarget ad SDK: its banner view, listener and sizes (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.ads;

public class MyTargetView {
    public interface MyTargetViewListener {
    }

    public static class AdSize {
    }
}
