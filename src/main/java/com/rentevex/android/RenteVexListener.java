package com.rentevex.android;

import org.json.JSONObject;

/**
 * Receives the commands that the RenteVex server sends to the game.
 */
public interface RenteVexListener {
    void executeCommand(JSONObject command) throws Throwable;
}
