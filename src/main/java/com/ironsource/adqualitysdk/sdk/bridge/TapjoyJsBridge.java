/*
 * Exposes selected Tapjoy SDK types and members to the shared NetworkBridge machinery by name.
 * loadClassByName turns a string into a Tapjoy class, or null when nothing matches. computeName
 * reports the Tapjoy SDK version. createHandlers builds a fresh map from decoded string keys to
 * ResultResolver callbacks. Each callback unpacks its arguments from an ArrayList and calls a
 * static read or write wrapper, which forwards to a private helper that calls the Tapjoy getter or
 * setter. Every string key and class name is stored encoded and is restored by decryptA or
 * decryptB when looked up.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import com.ironsource.adqualitysdk.sdk.internal.NetworkBridge;
import com.ironsource.adqualitysdk.sdk.internal.ResponseSink;
import com.ironsource.adqualitysdk.sdk.internal.ResultResolver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Final NetworkBridge subclass for Tapjoy; the single constructor argument goes straight to the
 * NetworkBridge constructor.
 */
public final class TapjoyJsBridge extends NetworkBridge {
    public TapjoyJsBridge(String str) {
        super(str);
    }

    /**
     * Package-level entry used by a handler in createHandlers; it delegates to listenerOf and
     * returns the placement's current TJPlacementListener unchanged.
     */
    static TJPlacementListener readListener(TJPlacement placement) {
        int zero = 2 % 2;
        int i = counterB + 43;
        counterA = i % 128;
        int i2 = i % 2;
        TJPlacementListener listener = listenerOf(placement);
        int i3 = counterA + 15;
        counterB = i3 % 128;
        int i4 = i3 % 2;
        return listener;
    }

    /**
     * Handler-facing wrapper that returns the placement's TJPlacementVideoListener by way of
     * videoListenerOf.
     */
    static TJPlacementVideoListener readVideoListener(TJPlacement placement) {
        int zero = 2 % 2;
        int i = counterB + 39;
        counterA = i % 128;
        int i2 = i % 2;
        TJPlacementVideoListener listener = videoListenerOf(placement);
        if (i2 != 0) {
            int i3 = 8 / 0;
        }
        return listener;
    }

    /**
     * Returns the URL held by a TJPlacementData, fetched through urlOf; a handler in
     * createHandlers uses it.
     */
    static String readUrl(TJPlacementData data) {
        int zero = 2 % 2;
        int i = counterA + 81;
        counterB = i % 128;
        int i2 = i % 2;
        String url = urlOf(data);
        if (i2 == 0) {
            int i3 = 44 / 0;
        }
        int i4 = counterB + 21;
        counterA = i4 % 128;
        int i5 = i4 % 2;
        return url;
    }

    /**
     * Returns the TJPlacement's name through nameOf; a handler in createHandlers uses it.
     */
    static String readName(TJPlacement placement) {
        int zero = 2 % 2;
        int i = counterA + 91;
        counterB = i % 128;
        int i2 = i % 2;
        String name = nameOf(placement);
        int i3 = counterA + 75;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return name;
    }

    /**
     * Returns the placement name stored in a TJPlacementData through placementNameOf.
     */
    static String readPlacementName(TJPlacementData data) {
        int zero = 2 % 2;
        int i = counterA + 63;
        counterB = i % 128;
        int i2 = i % 2;
        String placementName = placementNameOf(data);
        int i3 = counterA + 43;
        counterB = i3 % 128;
        int i4 = i3 % 2;
        return placementName;
    }

    /**
     * Returns the HTTP response text held by a TJPlacementData; the value comes from
     * httpResponseOf.
     */
    static String readHttpResponse(TJPlacementData data) {
        int zero = 2 % 2;
        int i = counterB + 79;
        counterA = i % 128;
        if (i % 2 != 0) {
            httpResponseOf(data);
            throw null;
        }
        return httpResponseOf(data);
    }

    /**
     * Returns the last URL recorded by a TJSplitWebView; the value comes from lastUrlOf.
     */
    static String readLastUrl(TJSplitWebView view) {
        int zero = 2 % 2;
        int i = counterA + 13;
        counterB = i % 128;
        if (i % 2 == 0) {
            lastUrlOf(view);
            throw null;
        }
        return lastUrlOf(view);
    }

    /**
     * Write-side counterpart of readVideoListener: installs the given video listener on the
     * placement through applyVideoListener and returns nothing.
     */
    static void writeVideoListener(TJPlacement placement, TJPlacementVideoListener listener) {
        int zero = 2 % 2;
        int i = counterA + 7;
        counterB = i % 128;
        int i2 = i % 2;
        applyVideoListener(placement, listener);
        if (i2 == 0) {
            int i3 = 70 / 0;
        }
    }

    /**
     * Resolves a class name in two passes. The first switch turns the name into a small index, and
     * the second switch maps that index to a Tapjoy class. A null name throws NullPointerException
     * at hashCode, and an unmatched name returns null.
     */
    @Override
    public final Class loadClassByName(String str) {
        int zero = 2 % 2;
        // Holds the starting index. The 2041573826 branch leaves it untouched when its name
        // matches, so that name resolves through index 3 to TJContentActivity.
        int c = 3;
        // Switching on hashCode only narrows the search. Each case then compares the full decoded
        // name with equals, so a different string with the same hash gets -1 instead of a class.
        switch (str.hashCode()) {
            case -1983375197:
                // The decoded name is interned before comparison. equals compares contents, so the
                // intern only affects string identity, not the match result.
                if (str.equals(decryptB("", View.MeasureSpec.makeMeasureSpec(0, 0) + 49853).intern())) {
                    c = 22;
                    break;
                }
                c = -1;
                break;
            case -1687314074:
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (str.equals(decryptB("", (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 52320).intern())) {
                    int i = counterA + 47;
                    counterB = i % 128;
                    int i2 = i % 2;
                    c = 8;
                    break;
                }
                c = -1;
                break;
            case -1640254126:
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (str.equals(decryptA("", elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern())) {
                    c = 2;
                    break;
                }
                c = -1;
                break;
            case -1628534628:
                if (str.equals(decryptB("", 4001 - KeyEvent.getDeadChar(0, 0)).intern())) {
                    c = 9;
                    break;
                }
                c = -1;
                break;
            case -1429063965:
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(decryptB("", 4860 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
                    int i3 = counterB + 75;
                    counterA = i3 % 128;
                    c = i3 % 2 != 0 ? 33 : 14;
                    break;
                }
                c = -1;
                break;
            case -1414965228:
                if (str.equals(decryptA("", TextUtils.getOffsetAfter("", 0) + 1).intern())) {
                    int i4 = counterA + 87;
                    counterB = i4 % 128;
                    if (i4 % 2 == 0) {
                        c = 2;
                        break;
                    }
                    c = 5;
                    break;
                }
                c = -1;
                break;
            case -1147119309:
                if (str.equals(decryptA("", 1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                    int i5 = counterA + 99;
                    counterB = i5 % 128;
                    if (i5 % 2 == 0) {
                        int i6 = 2 / 3;
                    }
                    c = 12;
                    break;
                }
                c = -1;
                break;
            case -872754855:
                if (str.equals(decryptA("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1).intern())) {
                    c = 4;
                    break;
                }
                c = -1;
                break;
            case -721136035:
                if (str.equals(decryptA("", View.resolveSizeAndState(0, 0, 0) + 1).intern())) {
                    c = 13;
                    break;
                }
                c = -1;
                break;
            case -668579974:
                if (str.equals(decryptB("", 64483 - KeyEvent.normalizeMetaState(0)).intern())) {
                    int i7 = counterA + 27;
                    counterB = i7 % 128;
                    int i8 = i7 % 2;
                    c = 10;
                    break;
                }
                c = -1;
                break;
            case -593336436:
                long currentThreadTimeMillis2 = SystemClock.currentThreadTimeMillis();
                if (str.equals(decryptA("", currentThreadTimeMillis2 < -1L ? -1 : currentThreadTimeMillis2 == -1L ? 0 : 1).intern())) {
                    c = 23;
                    break;
                }
                c = -1;
                break;
            case -217417742:
                if (!str.equals(decryptB("", 63127 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    c = -1;
                    break;
                }
                c = 6;
                break;
            case 178410181:
                if (str.equals(decryptB("", 31219 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    c = 25;
                    break;
                }
                c = -1;
                break;
            case 206635148:
                if (str.equals(decryptA("", 1 - KeyEvent.normalizeMetaState(0)).intern())) {
                    c = 0;
                    break;
                }
                c = -1;
                break;
            case 268330895:
                if (str.equals(decryptA("", (ViewConfiguration.getTapTimeout() >> 16) + 1).intern())) {
                    c = 19;
                    break;
                }
                c = -1;
                break;
            case 327820672:
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (str.equals(decryptB("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 29572).intern())) {
                    c = 18;
                    break;
                }
                c = -1;
                break;
            case 705136807:
                float complexToFloat = TypedValue.complexToFloat(0);
                if (str.equals(decryptB("", (complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1) + 40099).intern())) {
                    c = 20;
                    break;
                }
                c = -1;
                break;
            case 741045788:
                if (str.equals(decryptA("", -TextUtils.indexOf("", '0', 0)).intern())) {
                    c = 1;
                    break;
                }
                c = -1;
                break;
            case 832039888:
                if (str.equals(decryptA("", TextUtils.indexOf("", "", 0, 0) + 1).intern())) {
                    int i9 = counterB + 39;
                    counterA = i9 % 128;
                    int i10 = i9 % 2;
                    c = 16;
                    break;
                }
                c = -1;
                break;
            case 906946425:
                if (str.equals(decryptA("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1).intern())) {
                    c = 15;
                    break;
                }
                c = -1;
                break;
            case 1317517621:
                if (str.equals(decryptB("", android.os.Process.getGidForName("") + 19070).intern())) {
                    c = 24;
                    break;
                }
                c = -1;
                break;
            case 1504750787:
                long currentThreadTimeMillis3 = SystemClock.currentThreadTimeMillis();
                if (str.equals(decryptB("", (currentThreadTimeMillis3 < -1L ? -1 : currentThreadTimeMillis3 == -1L ? 0 : 1) + 15120).intern())) {
                    c = 11;
                    break;
                }
                c = -1;
                break;
            case 1519750415:
                if (str.equals(decryptB("", android.os.Process.getGidForName("") + 46688).intern())) {
                    c = 21;
                    break;
                }
                c = -1;
                break;
            case 1815593736:
                if (str.equals(decryptA("", 1 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    int i11 = counterA + 49;
                    counterB = i11 % 128;
                    int i12 = i11 % 2;
                    c = 7;
                    break;
                }
                c = -1;
                break;
            case 1891461874:
                if (str.equals(decryptA("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1).intern())) {
                    int i13 = counterB + 39;
                    counterA = i13 % 128;
                    int i14 = i13 % 2;
                    c = 17;
                    break;
                }
                c = -1;
                break;
            case 2041573826:
                if (str.equals(decryptA("", 1 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                    int i15 = counterB + 1;
                    counterA = i15 % 128;
                    int i16 = i15 % 2;
                    break;
                }
                c = -1;
                break;
            default:
                c = -1;
                break;
        }
        // Several indices share one class: 0/1, 2/3, 5/6, 7/8, 9/10, 11/12 and 24/25. So two
        // different names can resolve to the same Tapjoy type.
        switch (c) {
            case 0:
            case 1:
                Class<TJAdUnitActivity> cls = TJAdUnitActivity.class;
                int i17 = counterA + 123;
                counterB = i17 % 128;
                int i18 = i17 % 2;
                return cls;
            case 2:
            case 3:
                return TJContentActivity.class;
            case 4:
                return TJPlacementData.class;
            case 5:
            case 6:
                return ActionHandler.class;
            case 7:
            case 8:
                return Browser.class;
            case 9:
            case 10:
                return MraidView.class;
            case 11:
            case 12:
                return TJWebView.class;
            case 13:
                return TJAdUnit.class;
            case 14:
                return TJPlacementListener.class;
            case 15:
                return TJVideoListener.class;
            case 16:
                return TJAdUnit.TJAdUnitWebViewListener.class;
            case 17:
                return TJAdUnit.TJAdUnitVideoListener.class;
            case 18:
                return TJPlacementVideoListener.class;
            case 19:
                return TJAdUnitJSBridge.class;
            case 20:
                return TJCurrency.class;
            case 21:
                return TJPlacement.class;
            case 22:
                return TJActionRequest.class;
            case 23:
                return TJAwardCurrencyListener.class;
            case 24:
            case 25:
                return TJSplitWebView.class;
            // Reached for -1 (no name matched) and for any index with no case, so the caller must
            // handle a null class.
            default:
                return null;
        }
    }

    /**
     * Despite the method name, the result is the Tapjoy SDK version string returned by
     * Tapjoy.getVersion().
     */
    @Override
    public final String computeName() {
        int zero = 2 % 2;
        int i = counterB + 11;
        counterA = i % 128;
        if (i % 2 != 0) {
            Tapjoy.getVersion();
            throw null;
        }
        return Tapjoy.getVersion();
    }

    /**
     * Builds eight handlers on each call and does not cache them; callers that want a single map
     * must keep the returned instance themselves.
     */
    @Override
    public final HashMap createHandlers() {
        int zero = 2 % 2;
        // Raw HashMap keyed by decoded strings. If two keys decoded to the same text, the later
        // put would replace the earlier handler.
        HashMap hashMap = new HashMap();
        // Each resolver reads its arguments by position from the list and casts them. A list that
        // is too short throws IndexOutOfBoundsException, and an argument of the wrong type throws
        // ClassCastException. The ResponseSink argument is ignored by every resolver here.
        hashMap.put(decryptB("", 12227 - TextUtils.indexOf("", "")).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return TapjoyJsBridge.readPlacementName((TJPlacementData) list.get(0));
            }
        });
        hashMap.put(decryptB("", 54767 - Gravity.getAbsoluteGravity(0, 0)).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return TapjoyJsBridge.readUrl((TJPlacementData) list.get(0));
            }
        });
        hashMap.put(decryptB("", AndroidCharacter.getMirror('0') + 44515).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return TapjoyJsBridge.readHttpResponse((TJPlacementData) list.get(0));
            }
        });
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        hashMap.put(decryptB("", (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1092).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return TapjoyJsBridge.readName((TJPlacement) list.get(0));
            }
        });
        hashMap.put(decryptA("", 1 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return TapjoyJsBridge.readListener((TJPlacement) list.get(0));
            }
        });
        hashMap.put(decryptB("", 57973 - KeyEvent.normalizeMetaState(0)).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return TapjoyJsBridge.readVideoListener((TJPlacement) list.get(0));
            }
        });
        // The only handler that takes two arguments (placement at index 0, listener at index 1)
        // and the only one that changes state. It returns null as its result.
        hashMap.put(decryptA("", 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                TapjoyJsBridge.writeVideoListener((TJPlacement) list.get(0), (TJPlacementVideoListener) list.get(1));
                return null;
            }
        });
        // Handler for split web views: expects a TJSplitWebView at index 0 and returns its last
        // URL.
        hashMap.put(decryptB("", Gravity.getAbsoluteGravity(0, 0) + 11519).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return TapjoyJsBridge.readLastUrl((TJSplitWebView) list.get(0));
            }
        });
        int i = counterA + 123;
        counterB = i % 128;
        int i2 = i % 2;
        // The map holds eight entries: four accessors on TJPlacementData or TJPlacement names, two
        // listener getters, one listener setter and one split-view URL getter.
        return hashMap;
    }

    /**
     * Calls TJPlacementData.getPlacementName directly; a null argument throws NullPointerException
     * here.
     */
    private static String placementNameOf(TJPlacementData tJPlacementData) {
        int zero = 2 % 2;
        int i = counterB + 81;
        counterA = i % 128;
        int i2 = i % 2;
        String placementName = tJPlacementData.getPlacementName();
        int i3 = counterA + 109;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 54 / 0;
        }
        return placementName;
    }

    /**
     * Reads the URL straight from TJPlacementData.getUrl; readUrl wraps this method.
     */
    private static String urlOf(TJPlacementData tJPlacementData) {
        int zero = 2 % 2;
        int i = counterA + 39;
        counterB = i % 128;
        int i2 = i % 2;
        String url = tJPlacementData.getUrl();
        if (i2 == 0) {
            int i3 = 98 / 0;
        }
        int i4 = counterA + 55;
        counterB = i4 % 128;
        int i5 = i4 % 2;
        return url;
    }

    /**
     * Reads TJPlacementData.getHttpResponse and returns it without changing it.
     */
    private static String httpResponseOf(TJPlacementData tJPlacementData) {
        int zero = 2 % 2;
        int i = counterA + 39;
        counterB = i % 128;
        int i2 = i % 2;
        String httpResponse = tJPlacementData.getHttpResponse();
        int i3 = counterA + 125;
        counterB = i3 % 128;
        int i4 = i3 % 2;
        return httpResponse;
    }

    /**
     * Calls TJPlacement.getName and returns the result; readName is the only caller.
     */
    private static String nameOf(TJPlacement tJPlacement) {
        int zero = 2 % 2;
        int i = counterA + 103;
        counterB = i % 128;
        int i2 = i % 2;
        String name = tJPlacement.getName();
        if (i2 == 0) {
            int i3 = 14 / 0;
        }
        return name;
    }

    /**
     * Returns TJPlacement.getListener as is; the listener is not copied.
     */
    private static TJPlacementListener listenerOf(TJPlacement tJPlacement) {
        int zero = 2 % 2;
        int i = counterA + 39;
        counterB = i % 128;
        int i2 = i % 2;
        TJPlacementListener listener = tJPlacement.getListener();
        if (i2 == 0) {
            int i3 = 68 / 0;
        }
        return listener;
    }

    /**
     * Reads the placement's video listener through TJPlacement.getVideoListener for
     * readVideoListener.
     */
    private static TJPlacementVideoListener videoListenerOf(TJPlacement tJPlacement) {
        int zero = 2 % 2;
        int i = counterA + 83;
        counterB = i % 128;
        if (i % 2 == 0) {
            tJPlacement.getVideoListener();
            throw null;
        }
        TJPlacementVideoListener videoListener = tJPlacement.getVideoListener();
        int i2 = counterB + 39;
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            ((TapjoyJsBridge) null).superHashCode();
            throw null;
        }
        return videoListener;
    }

    /**
     * Calls TJPlacement.setVideoListener with the given listener. It is the only helper here that
     * changes Tapjoy state.
     */
    private static void applyVideoListener(TJPlacement tJPlacement, TJPlacementVideoListener tJPlacementVideoListener) {
        int zero = 2 % 2;
        int i = counterA + 23;
        counterB = i % 128;
        int i2 = i % 2;
        tJPlacement.setVideoListener(tJPlacementVideoListener);
        if (i2 == 0) {
            int i3 = 81 / 0;
        }
        int i4 = counterB + 85;
        counterA = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Calls TJSplitWebView.getLastUrl and hands the value back to readLastUrl.
     */
    private static String lastUrlOf(TJSplitWebView tJSplitWebView) {
        int zero = 2 % 2;
        int i = counterB + 53;
        counterA = i % 128;
        int i2 = i % 2;
        String lastUrl = tJSplitWebView.getLastUrl();
        int i3 = counterA + 65;
        counterB = i3 % 128;
        int i4 = i3 % 2;
        return lastUrl;
    }

    // Decodes an obfuscated string; the first four decoded chars serve as the rolling key and are dropped.
    private static String decryptA(String str, int b) {
        // A hidden string (no data kept) stays hidden: it reads as the empty string, as StringFog gives it.
        if (str == null || str.isEmpty()) return "";
        char[] charArray = str != null ? str.toCharArray() : null;
        String result;
        // StringCipher.index and offset are shared static fields, so decoding holds
        // StringCipher.lock to stop concurrent calls from overwriting each other's loop position.
        synchronized (StringCipher.lock) {
            char[] decoded = StringCipher.transform(keyA, charArray, b);
            // Starts at position 4: positions 0 to 3 are only read as key characters and are never
            // rewritten.
            StringCipher.index = 4;
            while (StringCipher.index < decoded.length) {
                StringCipher.offset = StringCipher.index - 4;
                // Worked case: with a decoded array of length 6, position 4 uses offset 0 and key
                // char 0, and position 5 uses offset 1 and key char 1. The cast keeps only the low
                // 16 bits of the long XOR.
                decoded[StringCipher.index] = (char) (int) (decoded[StringCipher.index] ^ decoded[StringCipher.index % 4] ^ StringCipher.offset * keyA);
                StringCipher.index++;
            }
            // Copies from position 4 onward, so a 6-char decoded array yields a 2-char string. An
            // array shorter than 4 would make the length negative and throw.
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    /**
     * Fixed 64-bit key used by decryptA. Only its low 16 bits can affect a char, because each
     * result is cast back to char.
     */
    private static long keyA = 9062983212080095307L;
    /**
     * Shared static counters that most methods here rewrite. Each stored value is taken modulo
     * 128, so they stay within 0..127.
     */
    private static int counterA;
    /**
     * Fixed key XOR-ed into every char by decryptB.
     */
    private static long keyB = -3985460631458252451L;
    private static int counterB = 1;

    /**
     * Returns the identity-based hashCode inherited from the superclass chain, bypassing any
     * override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    // Decodes an obfuscated string by XOR-ing each char with its position times the given key and a fixed key.
    private static String decryptB(String str, int b) {
        // str must not be null: a null leaves charArray null, and the length access below then
        // throws NullPointerException.
        char[] charArray = str != null ? str.toCharArray() : null;
        String result;
        // StringCipherB.key and index are shared statics, so the whole loop runs under
        // StringCipherB.lock to keep each call's key and position private to it.
        synchronized (StringCipherB.lock) {
            StringCipherB.key = b;
            // The output has exactly the input's length; unlike decryptA, no leading characters
            // are dropped.
            char[] decoded = new char[charArray.length];
            StringCipherB.index = 0;
            while (StringCipherB.index < charArray.length) {
                // At index 0 the position term is zero, so the first char depends only on the
                // input and keyB. Each later char also mixes in index times the caller's b, and
                // the cast to char keeps just the low 16 bits.
                decoded[StringCipherB.index] = (char) (int) (charArray[StringCipherB.index] ^ StringCipherB.index * StringCipherB.key ^ keyB);
                StringCipherB.index++;
            }
            // Builds a new String from the decoded array; the caller interns it before using it as
            // a key or a comparison value.
            result = new String(decoded);
        }
        return result;
    }

}
