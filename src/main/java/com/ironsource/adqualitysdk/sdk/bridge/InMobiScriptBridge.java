/*
 * Connects script calls to the InMobi SDK. It maps requested names to InMobi classes, reports the
 * SDK version through computeName, and builds handlers that turn string arguments into InMobi enum
 * constants or read an ad container's data model. Class and value lookups work in two steps: a
 * switch on the argument's String.hashCode narrows the candidates, and an equals check against a
 * decoded name confirms the match before an index is chosen. Most methods also rewrite the shared
 * static counters branchSeed and branchState, each as (other counter + constant) % 128. The two
 * decoders rely on static cursor fields and hold a class-level lock while decoding.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.inmobi.ads.AdContainer;
import com.inmobi.ads.AdUnit;
import com.inmobi.ads.InMobiAdRequest;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.NativeRecyclerViewAdapter;
import com.inmobi.ads.NativeVideoView;
import com.inmobi.ads.ViewableAd;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;

import com.ironsource.adqualitysdk.sdk.internal.NetworkBridge;
import com.ironsource.adqualitysdk.sdk.internal.ResponseSink;
import com.ironsource.adqualitysdk.sdk.internal.ResultResolver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The constructor passes a bridge name to NetworkBridge, and the subclass supplies class lookup, a
 * version string and the handler map; the static helpers below are reached through those handlers.
 */
public final class InMobiScriptBridge extends NetworkBridge {

    /**
     * Shared counter that starts at 1 (branchState starts at 0); the two counters rewrite each
     * other, so every value stays in 0..127 because the sums are non-negative.
     */
    private static int branchSeed = 1;
    /**
     * XORed into every output char in decryptWithKey; the XOR happens in long arithmetic and is
     * then narrowed to char, so only the low 16 bits affect the output.
     */
    private static long keyMask = -4496028110198193708L;
    /**
     * Passed to SeededCipher.expand and multiplied by the running offset in decryptWithSeed; the
     * long product wraps silently and only its low 16 bits survive the char cast.
     */
    private static long seedMultiplier = 8967079436617324708L;
    /**
     * Partner counter to branchSeed; intMask and charMask below are never assigned in this class
     * and only take part in the XOR in decryptWithKey.
     */
    private static int branchState;
    private static int intMask;
    private static char charMask;

    /**
     * Handler entry for markup types: it moves branchState forward from branchSeed and then
     * delegates parsing. For example, with branchSeed 1, i2 is 8 and branchState becomes 8.
     */
    static Enum lookupMarkupType(final String str) {
        int i = 2 % 2;
        int i2 = branchSeed + 7;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        // Performs the actual hash-and-equals parsing; a null str throws NullPointerException
        // there when hashCode is called.
        Enum result = parseMarkupType(str);
        if (i3 != 0) {
            int i4 = 70 / 0;
        }
        return result;
    }

    /**
     * Handler entry for creative types, with the same pattern as lookupMarkupType: branchState
     * becomes (branchSeed + 99) % 128, so branchSeed 1 gives 100.
     */
    static Enum lookupCreativeType(final String str) {
        int i = 2 % 2;
        int i2 = branchSeed + 99;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        Enum result = parseCreativeType(str);
        if (i3 != 0) {
            int i4 = 31 / 0;
        }
        return result;
    }

    /**
     * Rewrites both counters, first branchSeed from branchState, then branchState from the new
     * branchSeed. For example, branchState 8 gives i2 123, so branchSeed is 123, then i4 is 230
     * and branchState is 102.
     */
    static Enum lookupPlacementType(final String str) {
        int i = 2 % 2;
        int i2 = branchState + 115;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        Enum result = parsePlacementType(str);
        int i4 = branchSeed + 107;
        branchState = i4 % 128;
        int i5 = i4 % 2;
        return result;
    }

    /**
     * Both writes to branchState derive from the unchanged branchSeed, so only the second write
     * (branchSeed + 107) % 128 remains; branchSeed 1 leaves branchState at 108.
     */
    static Object lookupDataModel(final AdContainer adContainer) {
        int i = 2 % 2;
        int i2 = branchSeed + 117;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        Object result = readDataModel(adContainer);
        int i4 = branchSeed + 107;
        branchState = i4 % 128;
        int i5 = i4 % 2;
        return result;
    }

    /**
     * The name goes straight to NetworkBridge, and no other state is set up per instance.
     */
    public InMobiScriptBridge(final String name) {
        super(name);
    }

    @Override
    public final Class loadClassByName(final String className) {
        int i = 2 % 2;
        int current = branchState;
        // The index starts at 3, and every switch path overwrites it except the one match that
        // intentionally keeps it; a non-match sets -1.
        int i2 = 3;
        int i3 = current + 3;
        branchSeed = i3 % 128;
        int i4 = i3 % 2;
        // Distinct strings can share a hash code, so each case only narrows the candidates, and
        // the equals test against the decoded name decides the index.
        switch (className.hashCode()) {
            case -2044438337:
                if (className.equals(decryptWithSeed("",
                        MotionEvent.axisFromString("") + 1).intern())) {
                    i2 = 7;
                    break;
                }
                i2 = -1;
                break;
            case -1769689844:
                {
                    // The float and the CPU time are reduced to their sign (-1, 0 or 1) before
                    // they adjust the decoder's shift argument, so only their sign affects the
                    // decoding.
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (className.equals(decryptWithKey("",
                            (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            "",
                            1405522346 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            "").intern())) {
                        i2 = 12;
                        break;
                    }
                    i2 = -1;
                    break;
                }
            case -1716191362:
                if (className.equals(decryptWithKey("", (char) TextUtils.getTrimmedLength(""),
                        "",
                        683465181 - TextUtils.getCapsMode("", 0, 0), "").intern())) {
                    int i5 = branchSeed + 67;
                    branchState = i5 % 128;
                    int i6 = i5 % 2;
                    i2 = 6;
                    break;
                }
                i2 = -1;
                break;
            case -1405271692:
                if (className.equals(decryptWithSeed("",
                        View.resolveSize(0, 0)).intern())) {
                    i2 = 16;
                    break;
                }
                i2 = -1;
                break;
            case -1401317165:
                if (className.equals(decryptWithSeed("",
                        ViewConfiguration.getMaximumFlingVelocity() >> 16).intern())) {
                    int i5 = branchState + 75;
                    branchSeed = i5 % 128;
                    int i6 = i5 % 2;
                    i2 = 20;
                    break;
                }
                i2 = -1;
                break;
            case -1304544044:
                if (className.equals(decryptWithKey("", (char) Color.red(0),
                        "",
                        (KeyEvent.getMaxKeyCode() >> 16) + 2068910792, "").intern())) {
                    i2 = 19;
                    break;
                }
                i2 = -1;
                break;
            case -1062227179:
                if (className.equals(decryptWithSeed("",
                        ViewConfiguration.getScrollBarFadeDuration() >> 16).intern())) {
                    i2 = 1;
                    break;
                }
                i2 = -1;
                break;
            case -808014786:
                if (className.equals(decryptWithSeed("",
                        Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    i2 = 13;
                    break;
                }
                i2 = -1;
                break;
            case -595852006:
                if (className.equals(decryptWithSeed("",
                        ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern())) {
                    i2 = 10;
                    break;
                }
                i2 = -1;
                break;
            case -560158238:
                if (className.equals(decryptWithKey("",
                        (char) (ExpandableListView.getPackedPositionChild(0L) + 32810),
                        "",
                        ViewConfiguration.getDoubleTapTimeout() >> 16, "").intern())) {
                    i2 = 2;
                    break;
                }
                i2 = -1;
                break;
            case -541364416:
                {
                    // Both clock readings are likewise reduced to their sign; elapsedRealtime
                    // adjusts the seed char and uptimeMillis adjusts the shift.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (!className.equals(decryptWithKey("",
                            (char) (41590 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                            "",
                            1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), "")
                            .intern())) {
                        i2 = -1;
                        break;
                    }
                    i2 = 0;
                    break;
                }
            case -235933147:
                if (className.equals(decryptWithSeed("",
                        ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    int i5 = branchState + 11;
                    branchSeed = i5 % 128;
                    int i6 = i5 % 2;
                    i2 = 5;
                    break;
                }
                i2 = -1;
                break;
            case -204096109:
                {
                    char c = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 43978);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (className.equals(decryptWithKey("", c,
                            "",
                            429132463 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            "").intern())) {
                        // A match keeps the initial index of 3
                        int i5 = branchState + 1;
                        branchSeed = i5 % 128;
                        int i6 = i5 % 2;
                        break;
                    }
                    i2 = -1;
                    break;
                }
            case -93733047:
                if (className.equals(decryptWithSeed("",
                        ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern())) {
                    int i5 = branchState + 23;
                    branchSeed = i5 % 128;
                    int i6 = i5 % 2;
                    i2 = 4;
                    break;
                }
                i2 = -1;
                break;
            case -32161126:
                if (className.equals(decryptWithSeed("",
                        KeyEvent.normalizeMetaState(0)).intern())) {
                    int i5 = branchSeed + 109;
                    branchState = i5 % 128;
                    i2 = i5 % 2 != 0 ? 94 : 11;
                    break;
                }
                i2 = -1;
                break;
            case 99044255:
                if (className.equals(decryptWithKey("", (char) (39132 - Color.blue(0)),
                        "",
                        TextUtils.indexOf("", '0', 0) - 777114195, "").intern())) {
                    i2 = 8;
                    break;
                }
                i2 = -1;
                break;
            case 515339810:
                if (className.equals(decryptWithSeed("",
                        TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern())) {
                    i2 = 14;
                    break;
                }
                i2 = -1;
                break;
            case 957243679:
                if (className.equals(decryptWithKey("", (char) Color.alpha(0),
                        "",
                        View.resolveSize(0, 0) + 559136460, "").intern())) {
                    i2 = 18;
                    break;
                }
                i2 = -1;
                break;
            case 1228411167:
                {
                    char c = (char) (TextUtils.lastIndexOf("", '0', 0) + 14498);
                    float length = PointF.length(0.0F, 0.0F);
                    if (className.equals(decryptWithKey("", c,
                            "",
                            397682173 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), "")
                            .intern())) {
                        int i5 = branchSeed + 97;
                        branchState = i5 % 128;
                        int i6 = i5 % 2;
                        i2 = 17;
                        break;
                    }
                    i2 = -1;
                    break;
                }
            case 1955888231:
                if (className.equals(decryptWithKey("",
                        (char) (38857 - ExpandableListView.getPackedPositionGroup(0L)),
                        "", View.MeasureSpec.getMode(0), "")
                        .intern())) {
                    i2 = 15;
                    break;
                }
                i2 = -1;
                break;
            case 2035398868:
                if (className.equals(decryptWithKey("", (char) (ImageFormat.getBitsPerPixel(0) + 1),
                        "",
                        1460019089 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern())) {
                    i2 = 9;
                    break;
                }
                i2 = -1;
                break;
            default:
                i2 = -1;
                break;
        }
        // Maps the index from the first switch to a class literal. Indices 0 and 1 both give the
        // rendering activity, 2 and 3 give the activity under the ads.rendering package, and -1 or
        // any unlisted index gives null.
        switch (i2) {
            case 0:
            case 1:
                {
                    Class<InMobiAdActivity> activityClass = InMobiAdActivity.class;
                    // The counter update happens before the early return, so even a successful
                    // activity lookup changes branchSeed.
                    int i5 = branchState + 111;
                    branchSeed = i5 % 128;
                    int i6 = i5 % 2;
                    return activityClass;
                }
            case 2:
            case 3:
                return com.inmobi.ads.rendering.InMobiAdActivity.class;
            case 4:
                return NativeVideoView.class;
            case 5:
                return AdUnit.AdMarkupType.class;
            case 6:
                return AdContainer.class;
            case 7:
                return AdContainer.RenderingProperties.class;
            case 8:
                return AdContainer.RenderingProperties.PlacementType.class;
            case 9:
                return AdContainer.EventType.class;
            case 10:
                return InMobiBanner.class;
            case 11:
                return InMobiInterstitial.class;
            case 12:
                return InMobiSdk.class;
            case 13:
                return InMobiAdRequest.class;
            case 14:
                return ViewableAd.class;
            case 15:
                return AdUnit.class;
            case 16:
                return NativeRecyclerViewAdapter.class;
            case 17:
                return InterstitialAdEventListener.class;
            case 18:
                return BannerAdEventListener.class;
            case 19:
                return NativeAdEventListener.class;
            case 20:
                return VideoEventListener.class;
            default:
                return null;
        }
    }

    @Override
    public final String computeName() {
        int i = 2 % 2;
        int i2 = branchState + 89;
        branchSeed = i2 % 128;
        String version;
        if (i2 % 2 == 0) {
            version = InMobiSdk.getVersion();
            int trap = 42 / 0;
        } else {
            version = InMobiSdk.getVersion();
        }
        // branchState is derived from the branchSeed value written above, so for example
        // branchState 0 gives branchSeed 89 and then branchState 84.
        int i3 = branchSeed + 123;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return version;
    }

    @Override
    public final HashMap createHandlers() {
        int i = 2 % 2;
        // A fresh map is created on each call, so callers do not share or mutate one another's
        // handler tables.
        HashMap hashMap = new HashMap();
        hashMap.put(decryptWithSeed("", Color.red(0)).intern(), new ResultResolver() {

            @Override
            public final Object resolve(final ArrayList args, final ResponseSink context) {
                // Each resolver reads only args.get(0) and ignores context; an empty list throws
                // IndexOutOfBoundsException, and an argument that is not a String throws
                // ClassCastException.
                return InMobiScriptBridge.lookupPlacementType((String) args.get(0));
            }
        });
        hashMap.put(decryptWithSeed("", ViewConfiguration.getTouchSlop() >> 8).intern(), new ResultResolver() {

            @Override
            public final Object resolve(final ArrayList args, final ResponseSink context) {
                return InMobiScriptBridge.lookupMarkupType((String) args.get(0));
            }
        });
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        hashMap.put(decryptWithSeed("", 1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(), new ResultResolver() {

            @Override
            public final Object resolve(final ArrayList args, final ResponseSink context) {
                // This handler expects an AdContainer as the first argument rather than a String,
                // and returns whatever getDataModel yields.
                return InMobiScriptBridge.lookupDataModel((AdContainer) args.get(0));
            }
        });
        hashMap.put(decryptWithSeed("", AndroidCharacter.getMirror('0') - 48).intern(), new ResultResolver() {

            @Override
            public final Object resolve(final ArrayList args, final ResponseSink context) {
                return InMobiScriptBridge.lookupCreativeType((String) args.get(0));
            }
        });
        // The counter is updated once after all four puts, not per entry.
        int i2 = branchState + 13;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        return hashMap;
    }

    /**
     * Maps a placement name to an InMobi placement enum; a null str throws at hashCode, and an
     * unknown name returns null.
     */
    private static Enum parsePlacementType(final String str) {
        int i = 2 % 2;
        int hashCode = str.hashCode();
        // The index defaults to 0, so a matched name whose parity check leaves i2 untouched
        // resolves to the inline placement.
        int i2 = 0;
        if (hashCode != -1097819034) {
            if (hashCode != 1554700484
                    || !str.equals(decryptWithSeed("",
                    ViewConfiguration.getJumpTapTimeout() >> 16).intern())) {
                i2 = -1;
            } else {
                int i3 = branchState + 3;
                branchSeed = i3 % 128;
                if (i3 % 2 == 0) {
                    i2 = 1;
                }
            }
        } else if (!str.equals(decryptWithKey("", (char) TextUtils.indexOf("", ""),
                "",
                1454765902 - (KeyEvent.getMaxKeyCode() >> 16), "").intern())) {
            i2 = -1;
        } else {
            int i3 = branchSeed + 101;
            branchState = i3 % 128;
            if (i3 % 2 == 0) {
                i2 = 1;
            }
        }
        // Index 0 gives PLACEMENT_TYPE_INLINE, 1 gives PLACEMENT_TYPE_FULLSCREEN, and -1 gives
        // null.
        if (i2 != 0) {
            if (i2 != 1) {
                return null;
            }
            return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_FULLSCREEN;
        }
        return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE;
    }

    /**
     * Maps a markup name to an AdMarkupType through the same hash, equals and index steps, where 0
     * is HTML, 1 is INM JSON and 2 is UNKNOWN.
     */
    private static Enum parseMarkupType(final String str) {
        int i = 2 % 2;
        int i2 = branchSeed + 49;
        branchState = i2 % 128;
        if (i2 % 2 != 0) {
            str.hashCode();
            throw null;
        }
        int hashCode = str.hashCode();
        // The index starts at -1, so any hash outside the three known cases, or a hash collision
        // that fails equals, falls through to a null result.
        int i3 = -1;
        if (hashCode != 556003820) {
            if (hashCode != 556062505) {
                if (hashCode == 1382961856 && str.equals(decryptWithKey("",
                        (char) (-16777216 - Color.rgb(0, 0, 0)),
                        "",
                        android.os.Process.myPid() >> 22, "").intern())) {
                    int i4 = branchSeed + 113;
                    branchState = i4 % 128;
                    if (i4 % 2 != 0) {
                        int i5 = 4 / 2;
                    }
                    i3 = 2;
                }
            } else if (str.equals(decryptWithSeed("",
                    Color.argb(0, 0, 0, 0)).intern())) {
                i3 = 1;
            }
        } else {
            // The zoom timeout is reduced to its sign and then lowered by 1 to form the shift
            // argument, so a positive timeout gives 0.
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            if (str.equals(decryptWithSeed("",
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1).intern())) {
                int i4 = branchState + 63;
                branchSeed = i4 % 128;
                int i5 = i4 % 2;
                i3 = 0;
            }
        }
        // Checks the indices in order 0, 1 and 2; an HTML match returns at once, while the JSON
        // branch rewrites branchSeed before it returns.
        if (i3 != 0) {
            if (i3 != 1) {
                if (i3 != 2) {
                    return null;
                }
                return AdUnit.AdMarkupType.AD_MARKUP_TYPE_UNKNOWN;
            }
            AdUnit.AdMarkupType type = AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_JSON;
            int i4 = branchState + 45;
            branchSeed = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return type;
        }
        return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_HTML;
    }

    /**
     * Maps a creative name to an AdCreativeType, where index 0 is UNSUPPORTED_OR_UNKNOWN, 1 is
     * VIDEO and 2 is DISPLAY; any other index returns null.
     */
    private static Enum parseCreativeType(final String str) {
        int i = 2 % 2;
        int hashCode = str.hashCode();
        int i2;
        if (hashCode != -2102692847) {
            if (hashCode != -1357644918) {
                if (hashCode == 235669401 && str.equals(decryptWithKey("", (char) TextUtils.indexOf("", ""),
                        "",
                        android.os.Process.getThreadPriority(0) + 20 >> 6, "").intern())) {
                    int i3 = branchSeed + 47;
                    branchState = i3 % 128;
                    int i4 = i3 % 2;
                    i2 = 0;
                } else {
                    i2 = -1;
                }
            } else if (str.equals(decryptWithKey("", (char) TextUtils.getCapsMode("", 0, 0),
                    "",
                    android.os.Process.getThreadPriority(0) + 20 >> 6, "").intern())) {
                i2 = 1;
            } else {
                i2 = -1;
            }
        } else if (str.equals(decryptWithKey("", (char) KeyEvent.getDeadChar(0, 0),
                "",
                ViewConfiguration.getKeyRepeatDelay() >> 16, "").intern())) {
            int i3 = branchSeed + 61;
            branchState = i3 % 128;
            if (i3 % 2 != 0) {
                i2 = 5;
            } else {
                i2 = 2;
            }
        } else {
            i2 = -1;
        }
        // Index 5, which the third branch can produce, is not handled by any case and so returns
        // null, the same as no match.
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    return null;
                }
                AdUnit.AdCreativeType type = AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;
                int i3 = branchSeed + 9;
                branchState = i3 % 128;
                if (i3 % 2 != 0) {
                    int i4 = 8 / 0;
                }
                return type;
            }
            return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
        }
        AdUnit.AdCreativeType type = AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
        int i3 = branchState + 107;
        branchSeed = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 56 / 0;
        }
        return type;
    }

    /**
     * Returns the container's data model; a null adContainer throws NullPointerException on either
     * path.
     */
    private static Object readDataModel(final AdContainer adContainer) {
        int i = 2 % 2;
        // Updates branchSeed from branchState before the parity check, so the call changes the
        // shared counters even though it only reads the container.
        int i2 = branchState + 55;
        branchSeed = i2 % 128;
        if (i2 % 2 == 0) {
            adContainer.getDataModel();
            ((InMobiScriptBridge) null).baseHashCode();
            throw null;
        }
        return adContainer.getDataModel();
    }

    // Decodes an embedded string using a four-char key, a seed char and a state block
    private static String decryptWithKey(String key, char seed, String data, int shift, String state) {
        // A hidden string (no data kept) stays hidden: it reads as the empty string, as StringFog gives it.
        if (data == null || data.isEmpty()) return "";
        // Converts the inputs to arrays. A non-empty data string needs key and state of at least
        // four chars, since indices 0..3 are read from both, and a null key or state throws at
        // clone.
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        String result;
        // KeyedCipher.index and KeyedCipher.current are static, so concurrent decodes must hold
        // the lock or their cursors would overwrite each other.
        synchronized (KeyedCipher.lock) {
            char[] work = keyChars.clone();
            char[] carry = stateChars.clone();
            // The seed char changes only the first key char, and the shift is added to carry[2]
            // with char wraparound modulo 65536.
            work[0] = (char) (seed ^ work[0]);
            carry[2] += (char) shift;
            int length = dataChars.length;
            char[] out = new char[length];
            KeyedCipher.index = 0;
            while (KeyedCipher.index < length) {
                // Each step is a multiply-with-carry update. At index 0, i2 is 2 and i3 is 3, so
                // with work[0]=1 and carry[2]=0 the new value is 32718, carry[3] becomes
                // (work[3]*32718)/65535, and work[3] takes the new value.
                int i2 = (KeyedCipher.index + 2) % 4;
                int i3 = (KeyedCipher.index + 3) % 4;
                KeyedCipher.current = (char) ((work[KeyedCipher.index % 4] * 32718 + carry[i2]) % 65535);
                carry[i3] = (char) ((work[i3] * 32718 + carry[i2]) / 65535);
                work[i3] = KeyedCipher.current;
                int i4 = KeyedCipher.index;
                char c1 = dataChars[KeyedCipher.index];
                // The freshly stored work[i3] is XORed with the data char and the masks; the long
                // result is narrowed to int and then to char.
                out[i4] = (char) (int) (work[i3] ^ c1 ^ keyMask ^ intMask ^ charMask);
                KeyedCipher.index++;
            }
            result = new String(out);
        }
        return result;
    }

    // Decodes an embedded string whose first four chars act as the rolling key
    private static String decryptWithSeed(String data, int shift) {
        // A hidden string (no data kept) stays hidden: it reads as the empty string, as StringFog gives it.
        if (data == null || data.isEmpty()) return "";
        // The chars pass to expand, which returns the array this loop rewrites in place.
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        // SeededCipher.position and SeededCipher.offset are static cursors, so the whole
        // expand-and-XOR pass runs under SeededCipher.lock.
        synchronized (SeededCipher.lock) {
            // The first four entries of the expanded array act as the key and are left out of the
            // result, so the expanded array must have at least four entries.
            char[] expanded = SeededCipher.expand(seedMultiplier, chars, shift);
            SeededCipher.position = 4;
            while (SeededCipher.position < expanded.length) {
                SeededCipher.offset = SeededCipher.position - 4;
                // Each char from position 4 onward is XORed with key char position % 4 and with
                // offset times seedMultiplier. For example, position 5 uses key char 1 and offset
                // 1.
                expanded[SeededCipher.position] = (char) (int) (expanded[SeededCipher.position] ^ expanded[SeededCipher.position % 4] ^ SeededCipher.offset * seedMultiplier);
                SeededCipher.position++;
            }
            // Only the entries after the four key chars become the decoded string.
            result = new String(expanded, 4, expanded.length - 4);
        }
        return result;
    }

    /**
     * Calls NetworkBridge's hashCode directly and bypasses any override of hashCode in this class.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
