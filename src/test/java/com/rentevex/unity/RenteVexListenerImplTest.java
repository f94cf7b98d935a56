/*
 * Checks that executeCommand forwards its JSON to the game as a UnitySendMessage call to
 * RenteVexCommandListener.OnExecuteCommand, with the JSON written compactly; UnityMessages records
 * those calls as text while it is open.
 */
package com.rentevex.unity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.UnityMessages;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RenteVexListenerImplTest {
    @Test
    public void commandGoesToTheGame() throws Throwable {
        try (UnityMessages messages = new UnityMessages()) {
            new RenteVexListenerImpl().executeCommand(new JSONObject("{\"command\": \"reward\"}"));
            assertTrue(messages.text().contains("UnitySendMessage RenteVexCommandListener.OnExecuteCommand: {\"command\":\"reward\"}"));
        }
    }
}
