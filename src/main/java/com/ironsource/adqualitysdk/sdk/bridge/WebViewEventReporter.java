package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.Arrays;

import org.json.JSONObject;

final class WebViewEventReporter extends WebEventCallback {
    private static int stateA = 1;
    private static int stateB;
    private static int stateC;
    private static char keyChar = '\u3ade';
    private static long keyLong = 0L;
    private EventTracker tracker;
    private boolean flag;

    WebViewEventReporter(EventTracker tracker, boolean flag) {
        this.tracker = tracker;
        this.flag = flag;
    }

    @Override
    public final void sendEvent(JSONObject event, Object webView, Object targetView) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 37;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        sendViewEvent(event, (WebView) webView, (View) targetView);
        state = stateA;
        newState = state + 125;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void sendEventWithTarget(JSONObject event, Object webView, Object target, Object view) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 7;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        sendStatusEventForViewWithTarget(event, (WebView) webView, target, (View) view);
        state = stateA;
        newState = state + 47;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void sendStatusEvent(JSONObject event, Object first, Object second) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 51;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        sendTouchEventForView(event, (WebView) first, (View) second);
        state = stateA;
        newState = state + 71;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void sendClickEvent(JSONObject event, Object webView, Object view) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 109;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        sendStatusEventForView(event, (WebView) webView, (View) view);
        state = stateB;
        newState = state + 107;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void sendTouchEvent(JSONObject event, Object webView, Object target, Object view) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 109;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        sendLoadEventForViewWithTarget(event, (WebView) webView, target, (View) view);
        state = stateA;
        newState = state + 95;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void sendLoadEvent(JSONObject event, Object first, Object second) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 77;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        sendLoadEventForView(event, (WebView) first, (View) second);
        state = stateB;
        newState = state + 43;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
            int result = 93 / 0;
        }
    }

    @Override
    public final void sendErrorEvent(JSONObject event, Object webView, Object view) {
        int i = (2 % 2);
        int state = stateA;
        int newState = state + 37;
        stateB = (newState) % 128;
        int validationStep = newState % 2;
        sendErrorEventForView(event, (WebView) webView, (View) view);
        state = stateA;
        newState = state + 45;
        stateB = (newState) % 128;
        if (newState % 2 != 0) {
            hashCode();
            throw null;
        }
    }

    @Override
    public final void sendErrorEventWithTarget(JSONObject event, Object webView, Object target, Object view) {
        int i = (2 % 2);
        int state = stateA;
        int newState = state + 23;
        stateB = (newState) % 128;
        int validationStep = newState % 2;
        sendErrorEventForViewWithTarget(event, (WebView) webView, target, (View) view);
        if (validationStep != 0) {
            hashCode();
            throw null;
        }
    }

    @Override
    public final void sendStatusEventForView(JSONObject event, WebView webView, View view) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 123;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        String decrypted = decryptString("", (char) (View.MeasureSpec.getSize(0)), "", (android.os.Process.getGidForName("") - 1625755729), "\u0000\u0000\u0000\u0000");
        dispatchWebEvent(decrypted.intern(), event, webView, null, view);
    }

    @Override
    public final void sendLoadEventForView(JSONObject event, WebView first, View second) {
        int i = (2 % 2);
        int state = stateA;
        int newState = state + 121;
        stateB = (newState) % 128;
        char c;
        int d;
        if (newState % 2 != 0) {
            float minVolume = AudioTrack.getMinVolume();
            c = (char) ((23842 * (minVolume > 2.0f ? 1 : (minVolume == 2.0f ? 0 : -1))));
            d = -1 * (android.view.MotionEvent.axisFromString(""));
        } else {
            float minVolume = AudioTrack.getMinVolume();
            c = (char) ((6257 + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))));
            d = -1 - (android.view.MotionEvent.axisFromString(""));
        }
        String decrypted = decryptString("", c, "", d, "\u0000\u0000\u0000\u0000");
        dispatchWebEvent(decrypted.intern(), event, first, null, second);
        state = stateB;
        newState = state + 43;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void sendErrorEventForViewWithTarget(JSONObject event, WebView webView, Object target, View view) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 65;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        String decrypted = decryptString("", (char) (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)), "", AndroidCharacter.getMirror('0') - 821050566, "\u0000\u0000\u0000\u0000");
        dispatchWebEvent(decrypted.intern(), event, webView, target, view);
        state = stateB;
        newState = state + 75;
        stateA = (newState) % 128;
        if (newState % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void sendStatusEventForViewWithTarget(JSONObject event, WebView first, Object second, View fourth) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 47;
        stateA = (newState) % 128;
        char c;
        int d;
        if (newState % 2 == 0) {
            c = (char) (64221 + (android.text.TextUtils.indexOf("", 'K')));
            d = 599470020 >> (android.text.TextUtils.getOffsetBefore("", 1));
        } else {
            c = (char) (64221 - (android.text.TextUtils.indexOf("", '0')));
            d = 599470020 - (android.text.TextUtils.getOffsetBefore("", 0));
        }
        String decrypted = decryptString("", c, "", d, "\u0000\u0000\u0000\u0000");
        dispatchWebEvent(decrypted.intern(), event, first, second, fourth);
    }

    @Override
    public final void sendTouchEventForView(JSONObject event, WebView webView, View view) {
        int i = (2 % 2);
        int state = stateA;
        int newState = state + 43;
        stateB = (newState) % 128;
        int validationStep = newState % 2;
        char c = (char) (Color.green(0));
        long packed = ExpandableListView.getPackedPositionForChild(0, 0);
        int d = -1 - (((packed > 0 ? 1 : (packed == 0 ? 0 : -1))));
        String decrypted = decryptString("", c, "", d, "\u0000\u0000\u0000\u0000");
        dispatchWebEvent(decrypted.intern(), event, webView, null, view);
        state = stateA;
        newState = state + 13;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void sendViewEvent(JSONObject event, WebView webView, View view) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 37;
        stateA = (newState) % 128;
        int validationStep = newState % 2;
        long uptime = SystemClock.elapsedRealtime();
        int d = -1 - (android.text.TextUtils.lastIndexOf("", '0'));
        String decrypted = decryptString("", (char) (1 - ((uptime > 0 ? 1 : (uptime == 0 ? 0 : -1)))), "", d, "\u0000\u0000\u0000\u0000");
        dispatchWebEvent(decrypted.intern(), event, webView, null, view);
        state = stateA;
        newState = state + 121;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void sendLoadEventForViewWithTarget(JSONObject event, WebView webView, Object target, View view) {
        int i = (2 % 2);
        int state = stateA;
        int newState = state + 19;
        stateB = (newState) % 128;
        int validationStep = newState % 2;
        String decrypted = decryptString("", (char) (KeyEvent.normalizeMetaState(0)), "", (ExpandableListView.getPackedPositionGroup(0L)), "\u0000\u0000\u0000\u0000");
        dispatchWebEvent(decrypted.intern(), event, webView, target, view);
        state = stateA;
        newState = state + 49;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }

    @Override
    public final void sendErrorEventForView(JSONObject event, WebView first, View third) {
        int i = (2 % 2);
        int state = stateB;
        int newState = state + 9;
        stateA = (newState) % 128;
        String decrypted;
        if (newState % 2 == 0) {
            decrypted = decryptString("", (char) (Color.green(1)), "", (1361582633 - (ViewConfiguration.getMaximumDrawingCacheSize() + 72)), "\u0000\u0000\u0000\u0000");
        } else {
            decrypted = decryptString("", (char) (Color.green(0)), "", (1361582633 + ((ViewConfiguration.getMaximumDrawingCacheSize()) >> 24)), "\u0000\u0000\u0000\u0000");
        }
        dispatchWebEvent(decrypted.intern(), event, first, null, third);
        state = stateA;
        newState = state + 107;
        stateB = (newState) % 128;
        if (newState % 2 != 0) {
            super.hashCode();
            throw null;
        }
    }

    private void dispatchWebEvent(String eventName, JSONObject event, WebView webView, Object target, View view) {
        int i = (2 % 2);
        EventTracker.access$36400(tracker, (decryptString("", (char) (((ViewConfiguration.getLongPressTimeout()) >> 16) + 9746), "", -108620672 + (ExpandableListView.getPackedPositionGroup(0L)), "\u0000\u0000\u0000\u0000")).intern() + eventName, flag, false, Arrays.asList(event, webView, target, view));
        int state = stateA;
        int newState = state + 93;
        stateB = (newState) % 128;
        if (newState % 2 == 0) {
        }
    }


    private static String decryptString(String keyAText, char seed, String encrypted, int keyA, String keyBText) {
        char keyB[] = keyBText != null ? keyBText.toCharArray() : null;
        char cipherText[] = encrypted != null ? encrypted.toCharArray() : null;
        char keyA_chars[] = keyAText != null ? keyAText.toCharArray() : null;
        synchronized (CipherState.lock) {
            keyA_chars = ((char[]) keyA_chars.clone());
            keyB = ((char[]) keyB.clone());
            keyA_chars[0] = (char) (keyA_chars[0] ^ seed);
            keyB[2] = (char) (keyB[2] + keyA);
            int lenC = cipherText.length;
            char plainText[] = new char[lenC];
            CipherState.index = 0;
            while (CipherState.index < lenC) {
                int idx2 = (CipherState.index + 2) % 4;
                int idx3 = (CipherState.index + 3) % 4;
                CipherState.last = (char)
                        ((keyA_chars[CipherState.index % 4] * 32718 + keyB[idx2]) % 65535);
                keyB[idx3] = (char)
                        ((keyA_chars[idx3] * 32718 + keyB[idx2]) / 65535);
                keyA_chars[idx3] = CipherState.last;

                int base = CipherState.index;
                plainText[base] = (char)(cipherText[CipherState.index] ^ keyA_chars[idx3] ^ keyLong ^ stateC ^ keyChar);

                ++CipherState.index;
            }

            return new String(plainText);
        }
    }
}
