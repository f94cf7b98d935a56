// Stand-in for the Unity Ads SDK's services entry class: its version.
package com.unity3d.services;

public class UnityServices {
    private static final String VERSION = "4.12.0";

    public static String getVersion() {
        return VERSION;
    }
}
