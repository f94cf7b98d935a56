/*
 * Receives events from one tracked WebView and routes them to the owning WebViewTracker.
 * Load-state changes become tasks handed to TaskRunner, and attach events refresh the view. Bridge
 * messages of the form command?query are split, and the command is compared against decoded
 * strings to choose an event, update, state or reporting path. Each query is parsed by
 * WebViewTracker.decodeJsonParams, and createViewData supplies the view data sent with it. Two
 * static decoders, one XOR-based and one block-based, produce the compared strings and JSON keys
 * under locks shared through XorCipher and BlockCipher.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import org.json.JSONObject;

final class WebViewListener implements WebViewEventListener {
    /**
     * Mixed into every character by decodeXor; only its low 16 bits survive the char cast.
     */
    private static long xorKey = -497769966198334775L;
    private static int[] blockKey = {};
    /**
     * Package-visible so that BridgeMessageTask can reach the tracker through a LoadTask's
     * listener.
     */
    final WebViewTracker tracker;

    WebViewListener(WebViewTracker webViewTracker) {
        this.tracker = webViewTracker;
    }

    @Override
    public final void onLoadStateChanged(WebView webView, String origin, boolean enabled) {
        // Does no work on the caller's thread; it posts a LoadStateTask, while dispatchLoad below
        // submits a LoadTask through TaskRunner.submit.
        TaskRunner.post(new LoadStateTask(this, webView, origin, enabled));
    }

    final void dispatchLoad(WebView webView, String origin, boolean enabled) {
        TaskRunner.submit(new LoadTask(this, webView, origin, enabled));
    }

    @Override
    public final void onLoadStateChanged(WebView webView, String source, String message) {
        // the message has the form "command?query"
        String command = message.substring(0, message.indexOf(63));
        String query = message.substring(message.indexOf(63) + 1);
        // The branches are tried in order. The third test is negated, so only that command reaches
        // the final else, and any command matching none of the strings is dropped without effect.
        if (command.equals(decodeXor("", Color.alpha(0) + 49003).intern())) {
            this.tracker.updateView(webView);
        } else if (command.equals(decodeBlocks(new int[]{}, Color.red(0) + 6).intern())) {
            JSONObject params = WebViewTracker.decodeJsonParams(query);
            this.tracker.sendEvent(params, webView, this.tracker.createViewData(webView));
        } else if (!command.equals(decodeXor("", 4153 - Drawable.resolveOpacity(0, 0)).intern())) {
            if (command.equals(decodeBlocks(new int[]{},
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 6).intern())) {
                JSONObject params = WebViewTracker.decodeJsonParams(query);
                // The internal key is stripped before handleUpdate, just as sendError strips it
                // before errors go out.
                params.remove(JsonKeys.KEY_INTERNAL);
                this.tracker.handleUpdate(params, webView, this.tracker.createViewData(webView));
            } else if (command.equals(decodeBlocks(new int[]{}, Color.rgb(0, 0, 0) + 16777222).intern())) {
                JSONObject params = WebViewTracker.decodeJsonParams(query);
                // optString returns an empty string for a missing key, so reportEvent gets ""
                // rather than null for absent fields.
                String firstField = params.optString(decodeBlocks(new int[]{},
                        3 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
                String secondField = params.optString(decodeXor("",
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 64567).intern());
                // The sign of the minimum volume, as -1, 0 or 1, is added to the key offset for
                // the third field name.
                float minVolume = AudioTrack.getMinVolume();
                EventReporter.reportEvent(firstField, secondField,
                        params.optString(decodeXor("",
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 20903).intern()),
                        params.optString(decodeBlocks(new int[]{},
                        (android.os.Process.myTid() >> 22) + 5).intern()));
            }
        } else {
            JSONObject params = WebViewTracker.decodeJsonParams(query);
            this.tracker.handleStateEvent(params, webView, this.tracker.getCurrentState(), this.tracker.createViewData(webView));
        }
    }

    @Override
    public final void onViewAttached(WebView webView) {
        this.tracker.updateView(webView);
    }

    @Override
    public final void onLoadError(WebView view, String url) {
        try {
            JSONObject data = new JSONObject();
            data.put(JsonKeys.KEY_URL, url);
            data.put(JsonKeys.KEY_EVENT_TYPE, JsonKeys.VALUE_LOAD_ERROR);
            // The event fields are nested under the data key, and this listener is passed so the
            // tracker can tell which view's listener reported the error.
            JSONObject payload = new JSONObject();
            payload.put(JsonKeys.KEY_DATA, data);
            this.tracker.handleLoadError(payload, view, this, this.tracker.createViewData(view));
        } catch (Exception e) {
            EventReporter.reportException(decodeBlocks(new int[]{}, 16 - Gravity.getAbsoluteGravity(0, 0)).intern(),
                    decodeXor("", 62327 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), e, false);
        }
    }

    // XOR decoder for the encoded strings of this class
    private static String decodeXor(String data, int key) {
        // A null data leaves encoded null, so encoded.length below throws a NullPointerException.
        char[] encoded = data != null ? data.toCharArray() : null;
        String result;
        synchronized (XorCipher.lock) {
            // The key lives in a shared static field, which is why the whole decode holds
            // XorCipher.lock.
            XorCipher.key = key;
            char[] decoded = new char[encoded.length];
            XorCipher.index = 0;
            while (XorCipher.index < encoded.length) {
                // Each char is XORed with index times key and with xorKey, keeping the low 16
                // bits; at index 0 the position term is zero, so only xorKey applies.
                decoded[XorCipher.index] = (char) (int) (encoded[XorCipher.index] ^ XorCipher.index * XorCipher.key ^ xorKey);
                XorCipher.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    // Feistel block decoder for the encoded strings of this class
    private static String decodeBlocks(int[] data, int length) {
        String result;
        // Same block decoder as in BridgeMessageTask: two ints per pass, 16 rounds, final
        // whitening with key[16] and key[17], output cut to length.
        synchronized (BlockCipher.lock) {
            char[] halves = new char[4];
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
                for (int round = 0; round < 16; round++) {
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= key[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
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
            result = new String(decoded, 0, length);
        }
        return result;
    }
}
