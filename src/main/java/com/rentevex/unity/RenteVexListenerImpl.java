/*
 * Passes each command from the native plugin to Unity, where the command arrives as a JSON string.
 */
package com.rentevex.unity;

import com.rentevex.android.RenteVexListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class RenteVexListenerImpl implements RenteVexListener {

    private static final String TAG="RenteVexListenerImpl";

    @Override
    public void executeCommand(JSONObject jsonObject) throws Throwable {
        // Unity calls OnExecuteCommand on the scene object named RenteVexCommandListener.
        UnityPlayer.UnitySendMessage("RenteVexCommandListener", "OnExecuteCommand", jsonObject.toString());
    }

}
