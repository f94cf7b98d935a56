// Stand-in for Unity's com.unity3d.player.UnityPlayer (the engine is not rebuilt): it holds the
// current activity and prints each message that the plugins send back to the game's scripts.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
