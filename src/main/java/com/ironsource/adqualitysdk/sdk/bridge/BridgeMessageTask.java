/*
 * Builds a JSON bridge message from a load task's origin and enabled flag plus a name, then hands
 * it to the tracker along with the web view, the tracker's current state snapshot and the stored
 * value. The private decoder turns int blocks into the strings used for keys and log text, holding
 * the lock shared through BlockCipher.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads origin, enabled, webView and listener from the parent LoadTask, so that task must be fully
 * built before perform runs.
 */
final class BridgeMessageTask extends SafeTask {
    /**
     * Each decode call clones this array, so prepareKey changes only the copy and every call
     * starts from the same key.
     */
    private static int[] blockKey = {};
    private LoadTask parentListener;
    private String name;
    private Object value;

    BridgeMessageTask(LoadTask parentListener, String name, Object data) {
        this.parentListener = parentListener;
        this.name = name;
        this.value = data;
    }

    @Override
    public final void perform() {
        JSONObject message = new JSONObject();
        try {
            message.put(JsonKeys.KEY_ORIGIN, parentListener.origin);
            message.put(JsonKeys.KEY_TYPE,
                    decodeBlocks(new int[]{}, TextUtils.indexOf("", '0', 0) + 4).intern());
            message.put(JsonKeys.KEY_NAME, this.name);
            // The enabled key is written only when true, so a false flag leaves the key absent
            // rather than false.
            if (parentListener.enabled) {
                message.put(JsonKeys.KEY_ENABLED, true);
            }
        } catch (JSONException e) {
            // On a JSONException the error is only logged, and the partly filled message is still
            // handed on below.
            SdkLog.log(decodeBlocks(new int[]{}, 16 - Color.argb(0, 0, 0, 0)).intern(),
                    new StringBuilder().append(decodeBlocks(new int[]{}, 27 - Color.green(0)).intern())
                    .append(e.getLocalizedMessage()).toString());
        }
        // Sits outside the try, so the tracker receives a message even when building it failed;
        // the state argument is null while the tracker has no current wrapper.
        this.parentListener.listener.tracker.handleBridgeMessage(message, this.parentListener.webView,
                this.parentListener.listener.tracker.getCurrentState(), this.value);
    }

    // Feistel block decoder for the encoded strings of this class
    private static String decodeBlocks(int[] data, int length) {
        String result;
        // index, left and right are static fields of BlockCipher, so concurrent decoders must
        // share this lock or they would overwrite each other's block state.
        synchronized (BlockCipher.lock) {
            char[] halves = new char[4];
            // Each pass reads two ints and writes four chars, so data must have an even count or
            // index + 1 runs past the end.
            char[] decoded = new char[data.length << 1];
            int[] key = (int[]) blockKey.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < data.length) {
                halves[0] = (char) (data[BlockCipher.index] >> 16);
                halves[1] = (char) data[BlockCipher.index];
                halves[2] = (char) (data[BlockCipher.index + 1] >> 16);
                halves[3] = (char) data[BlockCipher.index + 1];
                BlockCipher.left = (halves[0] << 16) + halves[1];
                BlockCipher.right = (halves[2] << 16) + halves[3];
                BlockCipher.prepareKey(key);
                // Each of the 16 rounds XORs left with key[round], feeds it through roundFunction
                // into right, then swaps the halves.
                for (int round = 0; round < 16; round++) {
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= key[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // Undoes the last round's swap, then whitens right with key[16] and left with
                // key[17].
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap;
                BlockCipher.right = swap ^ key[16];
                BlockCipher.left ^= key[17];
                halves[0] = (char) (BlockCipher.left >>> 16);
                halves[1] = (char) BlockCipher.left;
                halves[2] = (char) (BlockCipher.right >>> 16);
                halves[3] = (char) BlockCipher.right;
                BlockCipher.prepareKey(key);
                decoded[BlockCipher.index << 1] = halves[0];
                decoded[(BlockCipher.index << 1) + 1] = halves[1];
                decoded[(BlockCipher.index << 1) + 2] = halves[2];
                decoded[(BlockCipher.index << 1) + 3] = halves[3];
                BlockCipher.index += 2;
            }
            // length trims the output; for example four ints give eight chars, and a length of 6
            // keeps the first six.
            result = new String(decoded, 0, length);
        }
        return result;
    }
}
