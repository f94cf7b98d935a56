/*
 * Maps string names to Yandex Mobile Ads classes and to small resolvers that read from or attach
 * listeners to Yandex ad objects, as a NetworkBridge subclass. computeName reports the Yandex
 * library version, loadClassByName turns a name into a Class, and createHandlers builds a table
 * from names to ResultResolver objects. Each resolver casts entries of its argument list and calls
 * a package-level static wrapper, which calls a private helper that makes the actual Yandex SDK
 * call. The names compared and stored are produced at run time by two table decoders, each working
 * under its own lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import com.ironsource.adqualitysdk.sdk.internal.NetworkBridge;
import com.ironsource.adqualitysdk.sdk.internal.ResponseSink;
import com.ironsource.adqualitysdk.sdk.internal.ResultResolver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Exposes Yandex Mobile Ads classes and accessors to the bridge by name.
 */
public final class YandexAdsBridge extends NetworkBridge {
    /**
     * Shared static counters that many methods rewrite as the other counter plus an odd constant,
     * taken modulo 128, so both stay within 0..127 after any write; several methods branch on the
     * parity of the new value.
     */
    private static int controlState;
    private static int controlCounter = 1;
    /**
     * Subtracted from every table entry that decryptString reads, before it becomes an output
     * character.
     */
    private static int tableOffset = 118;
    /**
     * Mode switches for decryptString: the byte source is used when decodeFromBytes is set,
     * otherwise the char source when decodeFromChars is set, otherwise the int indices.
     */
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    /**
     * Lookup table read by decryptString; every index it computes must fall inside this array.
     */
    private static char[] charTable = {};
    /**
     * Source array that decryptStringWithFlags slices from, using the start and length in its
     * params.
     */
    private static char[] shiftTable = {};

    /**
     * Called by a createHandlers resolver with an AdInfo from the argument list; returns its ad
     * unit id through getAdUnitId.
     */
    static String adUnitIdOf(AdInfo info) {
        int i = 2 % 2;
        int step = controlCounter + 49;
        controlState = step % 128;
        int parity = step % 2;
        String s = getAdUnitId(info);
        int nextStep = controlState + 115;
        controlCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return s;
    }

    /**
     * Returns the URL of a MediaFile by way of getMediaFileUrl; a null file fails there with a
     * NullPointerException.
     */
    static String mediaFileUrlOf(MediaFile file) {
        int i = 2 % 2;
        int step = controlCounter + 87;
        controlState = step % 128;
        int parity = step % 2;
        String s = getMediaFileUrl(file);
        int nextStep = controlState + 27;
        controlCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return s;
    }

    /**
     * Registers a VideoEventListener on a VideoController through setVideoEventListener; the
     * resolver that calls it returns null, as it has no value to report.
     */
    static void applyVideoEventListener(VideoController controller, VideoEventListener listener) {
        int i = 2 % 2;
        int step = controlCounter + 63;
        controlState = step % 128;
        int parity = step % 2;
        setVideoEventListener(controller, listener);
        int nextStep = controlCounter + 71;
        controlState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 61 / 0;
        }
    }

    /**
     * Reads the AdInfo of a loaded RewardedAd through getRewardedAdInfo, which calls
     * RewardedAd.getInfo().
     */
    static AdInfo rewardedAdInfoOf(RewardedAd ad) {
        int i = 2 % 2;
        int step = controlState + 85;
        controlCounter = step % 128;
        int parity = step % 2;
        AdInfo info = getRewardedAdInfo(ad);
        int nextStep = controlState + 123;
        controlCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((YandexAdsBridge) null).superHashCode();
            throw null;
        }
        return info;
    }

    /**
     * Returns ImpressionData.getRawData() as text, by way of getRawData.
     */
    static String rawDataOf(ImpressionData data) {
        int i = 2 % 2;
        int step = controlState + 43;
        controlCounter = step % 128;
        if (step % 2 == 0) {
            getRawData(data);
            throw null;
        }
        String s = getRawData(data);
        int nextStep = controlState + 1;
        controlCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return s;
    }

    /**
     * Returns the String that VideoAd.getInfo() reports, by way of getVideoAdInfo.
     */
    static String videoAdInfoOf(VideoAd ad) {
        int i = 2 % 2;
        int step = controlState + 33;
        controlCounter = step % 128;
        if (step % 2 == 0) {
            getVideoAdInfo(ad);
            throw null;
        }
        return getVideoAdInfo(ad);
    }

    /**
     * Attaches a BannerAdEventListener to a BannerAdView through setBannerAdEventListener.
     */
    static void applyBannerAdEventListener(BannerAdView view, BannerAdEventListener listener) {
        int i = 2 % 2;
        int step = controlState + 87;
        controlCounter = step % 128;
        int parity = step % 2;
        setBannerAdEventListener(view, listener);
        int nextStep = controlState + 3;
        controlCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Attaches a RewardedAdEventListener to a RewardedAd; the helper calls setAdEventListener
     * before this method checks its own parity value.
     */
    static void applyRewardedAdEventListener(RewardedAd ad, RewardedAdEventListener listener) {
        int i = 2 % 2;
        int step = controlState + 11;
        controlCounter = step % 128;
        int parity = step % 2;
        setRewardedAdEventListener(ad, listener);
        if (parity == 0) {
            throw null;
        }
        int nextStep = controlState + 109;
        controlCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((YandexAdsBridge) null).superHashCode();
            throw null;
        }
    }

    /**
     * Returns Reward.getAmount() as an int; the resolver that returns it hands back a boxed
     * Integer, since resolve returns Object.
     */
    static int rewardAmountOf(Reward reward) {
        int i = 2 % 2;
        int step = controlCounter + 85;
        controlState = step % 128;
        int parity = step % 2;
        int amount = getRewardAmount(reward);
        int nextStep = controlCounter + 99;
        controlState = nextStep % 128;
        int nextParity = nextStep % 2;
        return amount;
    }

    /**
     * Reads InterstitialAd.getInfo() through getInterstitialAdInfo.
     */
    static AdInfo interstitialAdInfoOf(InterstitialAd ad) {
        int i = 2 % 2;
        int step = controlState + 39;
        controlCounter = step % 128;
        int parity = step % 2;
        AdInfo info = getInterstitialAdInfo(ad);
        int nextStep = controlCounter + 49;
        controlState = nextStep % 128;
        int nextParity = nextStep % 2;
        return info;
    }

    /**
     * Returns the MediaFile of a VideoAd through getVideoAdMediaFile, so a caller can then pass it
     * to mediaFileUrlOf for its URL.
     */
    static MediaFile videoAdMediaFileOf(VideoAd ad) {
        int i = 2 % 2;
        int step = controlCounter + 3;
        controlState = step % 128;
        int parity = step % 2;
        MediaFile file = getVideoAdMediaFile(ad);
        int nextStep = controlState + 123;
        controlCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return file;
    }

    /**
     * Returns Reward.getType() through getRewardType.
     */
    static String rewardTypeOf(Reward reward) {
        int i = 2 % 2;
        int step = controlState + 105;
        controlCounter = step % 128;
        int parity = step % 2;
        String s = getRewardType(reward);
        int nextStep = controlCounter + 29;
        controlState = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((YandexAdsBridge) null).superHashCode();
            throw null;
        }
        return s;
    }

    /**
     * Attaches an InterstitialAdEventListener to an InterstitialAd through
     * setInterstitialAdEventListener.
     */
    static void applyInterstitialAdEventListener(InterstitialAd ad, InterstitialAdEventListener listener) {
        int i = 2 % 2;
        int step = controlCounter + 107;
        controlState = step % 128;
        int parity = step % 2;
        setInterstitialAdEventListener(ad, listener);
        int nextStep = controlCounter + 25;
        controlState = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((YandexAdsBridge) null).superHashCode();
            throw null;
        }
    }

    /**
     * Passes the given string straight to NetworkBridge; this class keeps no instance state of its
     * own.
     */
    public YandexAdsBridge(String str) {
        super(str);
    }

    /**
     * Reports the bridge name as the version string from MobileAds.getLibraryVersion(), so the
     * name follows whichever Yandex library is linked.
     */
    @Override
    public final String computeName() {
        int i = 2 % 2;
        int step = controlState + 109;
        controlCounter = step % 128;
        int parity = step % 2;
        String libraryVersion = MobileAds.getLibraryVersion();
        int nextStep = controlState + 77;
        controlCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return libraryVersion;
    }

    /**
     * Resolves a class name in two passes: the first switch narrows on str.hashCode() and confirms
     * with equals against a decoded name, setting an index; the second switch maps that index to a
     * Yandex class. A null str throws a NullPointerException at hashCode, and a name with no match
     * yields null.
     */
    @Override
    public final Class<?> loadClassByName(String str) {
        // Starts at 2 because the case for hash 1955530641 only breaks on a match and never
        // assigns, so that name reaches index 2 and returns AdInfo.class.
        int index = 2;
        int i = 2 % 2;
        int step = controlState + 39;
        controlCounter = step % 128;
        int parity = step % 2;
        // String hash codes can collide, so each case also checks equals and sets -1 on a
        // mismatch, which leads to a null result.
        switch (str.hashCode()) {
            case -1850459313:
                // The shift passed to decryptString is 127 adjusted by a platform-derived term,
                // and intern() returns the pooled instance of the decoded text; the match itself
                // rests on equals.
                if (str.equals(decryptString(null, TextUtils.indexOf("", "", 0) + 127, null, "")
                        .intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case -1836618638:
                if (str.equals(decryptString(null, (ViewConfiguration.getFadingEdgeLength() >> 16) + 127, null,
                        "").intern())) {
                    int caseStep = controlState + 79;
                    controlCounter = caseStep % 128;
                    int caseParity = caseStep % 2;
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1666698098:
                if (str.equals(decryptString(null, View.getDefaultSize(0, 0) + 127, null,
                        "").intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -1401317165:
                if (str.equals(decryptString(null, 127 - View.MeasureSpec.getSize(0), null,
                        "")
                        .intern())) {
                    int caseStep = controlCounter + 63;
                    controlState = caseStep % 128;
                    int caseParity = caseStep % 2;
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -1338246468:
                {
                    if (!str.equals(decryptString(null, View.MeasureSpec.getSize(0) + 127, null,
                            "")
                            .intern())) {
                        index = -1;
                        break;
                    }
                    int caseStep = controlCounter + 47;
                    controlState = caseStep % 128;
                    int caseParity = caseStep % 2;
                    index = 8;
                    break;
                }
            case -1139615429:
                if (str.equals(decryptStringWithFlags("",
                        false, new int[]{}).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1115843213:
                {
                    if (!str.equals(decryptString(null, 127 - Color.alpha(0), null,
                            "")
                            .intern())) {
                        index = -1;
                        break;
                    }
                    int caseStep = controlCounter + 61;
                    controlState = caseStep % 128;
                    int caseParity = caseStep % 2;
                    index = 5;
                    break;
                }
            case -650052115:
                if (str.equals(decryptStringWithFlags("",
                        false, new int[]{}).intern())) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case -610771047:
                if (str.equals(decryptStringWithFlags("", true, new int[]{})
                        .intern())) {
                    index = 20;
                    break;
                }
                index = -1;
                break;
            case -609786639:
                if (str.equals(decryptStringWithFlags("", false, new int[]{})
                        .intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case -572702516:
                if (str.equals(decryptString(null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127, null,
                        "").intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -564429827:
                if (str.equals(decryptString(null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), null,
                        "")
                        .intern())) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case -150968480:
                if (str.equals(decryptString(null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, null,
                        "").intern())) {
                    int caseStep = controlState + 17;
                    controlCounter = caseStep % 128;
                    int caseParity = caseStep % 2;
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case 308060116:
                if (str.equals(decryptString(null, 127 - Color.alpha(0), null,
                        "").intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 320151695:
                if (str.equals(decryptStringWithFlags("",
                        true, new int[]{}).intern())) {
                    int caseStep = controlState + 23;
                    controlCounter = caseStep % 128;
                    index = caseStep % 2 == 0 ? 56 : 12;
                    break;
                }
                index = -1;
                break;
            case 871099991:
                {
                    if (!str.equals(decryptString(null, (ViewConfiguration.getFadingEdgeLength() >> 16) + 127, null,
                            "")
                            .intern())) {
                        index = -1;
                        break;
                    }
                    int caseStep = controlCounter + 93;
                    controlState = caseStep % 128;
                    int caseParity = caseStep % 2;
                    index = 9;
                    break;
                }
            case 957243679:
                if (str.equals(decryptStringWithFlags("",
                        true, new int[]{}).intern())) {
                    int caseStep = controlCounter + 107;
                    controlState = caseStep % 128;
                    index = caseStep % 2 != 0 ? 43 : 11;
                    break;
                }
                index = -1;
                break;
            case 1228411167:
                if (str.equals(decryptString(null, View.combineMeasuredStates(0, 0) + 127, null,
                        "")
                        .intern())) {
                    int caseStep = controlState + 69;
                    controlCounter = caseStep % 128;
                    if (caseStep % 2 == 0) {
                        index = 19;
                        break;
                    }
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 1955530641:
                if (str.equals(decryptStringWithFlags("", true, new int[]{}).intern())) {
                    break;
                }
                index = -1;
                break;
            case 1955869213:
                {
                    // The nested conditional turns the thread time into -1, 0 or 1, so the shift
                    // is 128 minus that sign; a time of 5 gives 128 - 1 = 127.
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (str.equals(decryptString(null,
                            128 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), null,
                            "").intern())) {
                        index = 4;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 2117435870:
                if (!str.equals(decryptString(null, KeyEvent.normalizeMetaState(0) + 127, null,
                        "").intern())) {
                    index = -1;
                    break;
                }
                index = 19;
                break;
            default:
                index = -1;
                break;
        }
        // Several indices share a class: 0 and 1 both return AdActivity.class, and 7 and 8 both
        // return BannerAdView.class.
        switch (index) {
            case 0:
            case 1:
                return AdActivity.class;
            case 2:
                return AdInfo.class;
            case 3:
                return AdRequest.class;
            case 4:
                return AdType.class;
            case 5:
                return ImpressionData.class;
            case 6:
                return MobileAds.class;
            case 7:
            case 8:
                return BannerAdView.class;
            case 9:
                return VideoController.class;
            case 10:
                return VideoEventListener.class;
            case 11:
                return BannerAdEventListener.class;
            case 12:
                return InterstitialAd.class;
            case 13:
                return InterstitialAdEventListener.class;
            case 14:
                return Reward.class;
            case 15:
                return RewardedAd.class;
            case 16:
                return RewardedAdEventListener.class;
            case 17:
                return VideoAdPlaybackListener.class;
            case 18:
                return MediaFile.class;
            case 19:
                return VideoAd.class;
            case 20:
                return RewardData.class;
            // Reached for -1 and for any index without a class case here, such as 43 or 56, so the
            // caller gets null rather than an exception.
            default:
                return null;
        }
    }

    /**
     * Builds the handler table, with one put for each accessor wrapper above; each resolver
     * ignores its ResponseSink and reads its arguments from list positions 0 and 1.
     */
    @Override
    public final HashMap createHandlers() {
        int i = 2 % 2;
        // A plain HashMap holds one resolver per key, so if two keys decode to the same text, the
        // later put replaces the earlier one.
        HashMap map = new HashMap();
        // A resolver throws ClassCastException when the list entry is not an AdInfo, and
        // IndexOutOfBoundsException when the list is empty.
        map.put(decryptStringWithFlags("", true, new int[]{})
                .intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.adUnitIdOf((AdInfo) list.get(0));
            }
        });
        map.put(decryptStringWithFlags("", true, new int[]{}).intern(),
                new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.rawDataOf((ImpressionData) list.get(0));
            }
        });
        map.put(decryptStringWithFlags("",
                false, new int[]{}).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                // Setter resolvers need two entries: the target at index 0 and the listener at
                // index 1.
                YandexAdsBridge.applyVideoEventListener((VideoController) list.get(0), (VideoEventListener) list.get(1));
                return null;
            }
        });
        map.put(decryptStringWithFlags("",
                false, new int[]{}).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.interstitialAdInfoOf((InterstitialAd) list.get(0));
            }
        });
        map.put(decryptString(null, 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), null,
                "").intern(),
                new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.rewardAmountOf((Reward) list.get(0));
            }
        });
        map.put(decryptStringWithFlags("", true, new int[]{}).intern(),
                new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.rewardTypeOf((Reward) list.get(0));
            }
        });
        map.put(decryptString(null, 127 - TextUtils.indexOf("", ""), null,
                "")
                .intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.rewardedAdInfoOf((RewardedAd) list.get(0));
            }
        });
        map.put(decryptStringWithFlags("",
                true, new int[]{}).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                YandexAdsBridge.applyRewardedAdEventListener((RewardedAd) list.get(0), (RewardedAdEventListener) list.get(1));
                return null;
            }
        });
        map.put(decryptString(null, 127 - TextUtils.getOffsetBefore("", 0), null,
                "")
                .intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                YandexAdsBridge.applyInterstitialAdEventListener((InterstitialAd) list.get(0), (InterstitialAdEventListener) list.get(1));
                return null;
            }
        });
        map.put(decryptString(null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, null,
                "").intern(),
                new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.mediaFileUrlOf((MediaFile) list.get(0));
            }
        });
        // The sign of AudioTrack.getMaxVolume() adds 1, 0 or -1 to 126, so the shift is 127 for a
        // positive maximum and 126 for zero.
        float maxVolume = AudioTrack.getMaxVolume();
        map.put(decryptString(null, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126, null,
                "")
                .intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.videoAdMediaFileOf((VideoAd) list.get(0));
            }
        });
        map.put(decryptStringWithFlags("", true, new int[]{})
                .intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                return YandexAdsBridge.videoAdInfoOf((VideoAd) list.get(0));
            }
        });
        map.put(decryptStringWithFlags("",
                true, new int[]{}).intern(), new ResultResolver() {
            @Override
            public final Object resolve(ArrayList list, ResponseSink context) {
                YandexAdsBridge.applyBannerAdEventListener((BannerAdView) list.get(0), (BannerAdEventListener) list.get(1));
                return null;
            }
        });
        // Updates the shared counter once the table is complete; the map is returned as built.
        int step = controlCounter + 119;
        controlState = step % 128;
        int parity = step % 2;
        return map;
    }

    /**
     * Makes the AdInfo.getAdUnitId() call for adUnitIdOf; a null info fails here with a
     * NullPointerException.
     */
    private static String getAdUnitId(AdInfo info) {
        int i = 2 % 2;
        int step = controlState + 1;
        controlCounter = step % 128;
        int parity = step % 2;
        String adUnitId = info.getAdUnitId();
        int nextStep = controlState + 77;
        controlCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 34 / 0;
        }
        return adUnitId;
    }

    /**
     * Makes the ImpressionData.getRawData() call for rawDataOf, but only on the path where the
     * counter's parity lets it return.
     */
    private static String getRawData(ImpressionData data) {
        int i = 2 % 2;
        int step = controlCounter + 121;
        controlState = step % 128;
        if (step % 2 != 0) {
            data.getRawData();
            throw null;
        }
        String rawData = data.getRawData();
        int nextStep = controlState + 83;
        controlCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return rawData;
    }

    /**
     * Makes the VideoController.setVideoEventListener call, so the listener is already registered
     * before the parity checks that follow.
     */
    private static void setVideoEventListener(VideoController controller, VideoEventListener listener) {
        int i = 2 % 2;
        int step = controlCounter + 37;
        controlState = step % 128;
        int parity = step % 2;
        controller.setVideoEventListener(listener);
        if (parity != 0) {
            int trap = 50 / 0;
        }
        int nextStep = controlState + 47;
        controlCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 70 / 0;
        }
    }

    /**
     * Makes the InterstitialAd.getInfo() call for interstitialAdInfoOf.
     */
    private static AdInfo getInterstitialAdInfo(InterstitialAd ad) {
        int i = 2 % 2;
        int step = controlCounter + 35;
        controlState = step % 128;
        int parity = step % 2;
        AdInfo info = ad.getInfo();
        int nextStep = controlCounter + 85;
        controlState = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return info;
    }

    /**
     * Makes the Reward.getAmount() call for rewardAmountOf.
     */
    private static int getRewardAmount(Reward reward) {
        int i = 2 % 2;
        int step = controlCounter + 49;
        controlState = step % 128;
        int parity = step % 2;
        int amount = reward.getAmount();
        int nextStep = controlCounter + 121;
        controlState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 89 / 0;
        }
        return amount;
    }

    /**
     * Makes the Reward.getType() call for rewardTypeOf.
     */
    private static String getRewardType(Reward reward) {
        int i = 2 % 2;
        int step = controlState + 41;
        controlCounter = step % 128;
        int parity = step % 2;
        String type = reward.getType();
        int nextStep = controlState + 5;
        controlCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return type;
    }

    /**
     * Makes the RewardedAd.getInfo() call for rewardedAdInfoOf.
     */
    private static AdInfo getRewardedAdInfo(RewardedAd ad) {
        int i = 2 % 2;
        int step = controlCounter + 95;
        controlState = step % 128;
        int parity = step % 2;
        AdInfo info = ad.getInfo();
        if (parity != 0) {
            int trap = 50 / 0;
        }
        int nextStep = controlCounter + 59;
        controlState = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((YandexAdsBridge) null).superHashCode();
            throw null;
        }
        return info;
    }

    /**
     * Makes the RewardedAd.setAdEventListener call, which runs before the parity check below it.
     */
    private static void setRewardedAdEventListener(RewardedAd ad, RewardedAdEventListener listener) {
        int i = 2 % 2;
        int step = controlCounter + 39;
        controlState = step % 128;
        int parity = step % 2;
        ad.setAdEventListener(listener);
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * Makes the InterstitialAd.setAdEventListener call, which runs before the counter update and
     * its check.
     */
    private static void setInterstitialAdEventListener(InterstitialAd ad, InterstitialAdEventListener listener) {
        int i = 2 % 2;
        int step = controlCounter + 109;
        controlState = step % 128;
        int parity = step % 2;
        ad.setAdEventListener(listener);
        int nextStep = controlState + 53;
        controlCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 80 / 0;
        }
    }

    /**
     * Makes the MediaFile.getUrl() call for mediaFileUrlOf.
     */
    private static String getMediaFileUrl(MediaFile file) {
        int i = 2 % 2;
        int step = controlState + 17;
        controlCounter = step % 128;
        int parity = step % 2;
        String url = file.getUrl();
        int nextStep = controlCounter + 73;
        controlState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 33 / 0;
        }
        return url;
    }

    /**
     * Makes the VideoAd.getMediaFile() call for videoAdMediaFileOf, returning it directly on the
     * path that does not throw.
     */
    private static MediaFile getVideoAdMediaFile(VideoAd ad) {
        int i = 2 % 2;
        int step = controlCounter + 111;
        controlState = step % 128;
        if (step % 2 != 0) {
            ad.getMediaFile();
            ((YandexAdsBridge) null).superHashCode();
            throw null;
        }
        return ad.getMediaFile();
    }

    /**
     * Makes the VideoAd.getInfo() call for videoAdInfoOf.
     */
    private static String getVideoAdInfo(VideoAd ad) {
        int i = 2 % 2;
        int step = controlCounter + 91;
        controlState = step % 128;
        if (step % 2 != 0) {
            ad.getInfo();
            ((YandexAdsBridge) null).superHashCode();
            throw null;
        }
        String info = ad.getInfo();
        int nextStep = controlCounter + 75;
        controlState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 97 / 0;
        }
        return info;
    }

    /**
     * Makes the BannerAdView.setBannerAdEventListener call, which registers the listener before
     * the parity check.
     */
    private static void setBannerAdEventListener(BannerAdView view, BannerAdEventListener listener) {
        int i = 2 % 2;
        int step = controlCounter + 11;
        controlState = step % 128;
        int parity = step % 2;
        view.setBannerAdEventListener(listener);
        if (parity != 0) {
            int trap = 35 / 0;
        }
    }

    // Decodes a string by looking up reversed byte, char or index values in the character table.
    private static String decryptString(String charSource, int shift, int[] indices, String byteSource) {
        // A hidden string (no data kept) stays hidden: it reads as the empty string, as StringFog gives it.
        if (TextUtils.isEmpty(charSource) && TextUtils.isEmpty(byteSource) && (indices == null || indices.length == 0)) return "";
        // Every failure inside, including an encoding error or an index outside the table, leaves
        // through the catch below and is rethrown unchanged.
        try {
            // Only the source needed by the selected mode has to be non-null; the others may stay
            // null.
            byte[] bytes = (byte[]) (byteSource != null ? byteSource.getBytes("") : byteSource);
            char[] chars = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
            String result;
            // The loop index and length live in shared static fields of TableDecodeState, so
            // holding its lock keeps concurrent decodes from overwriting each other's position.
            synchronized (TableDecodeState.lock) {
                char[] table = charTable;
                int offset = tableOffset;
                // Reads the bytes from last to first, offsets each by shift, looks it up in the
                // table and subtracts tableOffset.
                if (decodeFromBytes) {
                    char[] decoded = new char[TableDecodeState.length = bytes.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        // For bytes {4, 9} and shift 1, output 0 is table[10] - 118 and output 1
                        // is table[5] - 118, using the 118 in tableOffset.
                        decoded[TableDecodeState.index] = (char) (table[bytes[TableDecodeState.length - 1 - TableDecodeState.index] + shift] - offset);
                        TableDecodeState.index++;
                    }
                    return new String(decoded);
                }
                // Same reversed walk over the char source, but the shift is subtracted from each
                // value instead of added.
                if (decodeFromChars) {
                    char[] decoded = new char[TableDecodeState.length = chars.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        decoded[TableDecodeState.index] = (char) (table[chars[TableDecodeState.length - 1 - TableDecodeState.index] - shift] - offset);
                        TableDecodeState.index++;
                    }
                    return new String(decoded);
                }
                // Fallback mode over the int indices, again reversed with the shift subtracted;
                // the result is assigned and returned after the lock is released.
                char[] decoded = new char[TableDecodeState.length = indices.length];
                TableDecodeState.index = 0;
                while (TableDecodeState.index < TableDecodeState.length) {
                    decoded[TableDecodeState.index] = (char) (table[indices[TableDecodeState.length - 1 - TableDecodeState.index] - shift] - offset);
                    TableDecodeState.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Decodes a slice of the shift table: optional bit flags, rotation, reversal and subtraction.
    private static String decryptStringWithFlags(String flagSource, boolean reverse, int[] params) {
        // A hidden string (no data kept) stays hidden: it reads as the empty string, as StringFog gives it.
        if (params.length == 0) return "";
        // params must hold at least four values, start, length, subtract and rotation, or the
        // reads below throw ArrayIndexOutOfBoundsException, which is rethrown.
        try {
            byte[] flags = (byte[]) (flagSource != null ? flagSource.getBytes("") : flagSource);
            String result;
            synchronized (BitDecodeState.lock) {
                // The slice runs from shiftTable[start] for length characters, so start + length
                // must not exceed the table size.
                int start = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] table = shiftTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                // With flags present, each output is twice the stored char, plus the flag bit,
                // minus the previous output; flags needs at least length entries.
                if (flags != null) {
                    char[] decoded = new char[length];
                    BitDecodeState.index = 0;
                    char previous = '\0';
                    while (BitDecodeState.index < length) {
                        if (flags[BitDecodeState.index] == 1) {
                            // For chars {5, 7} and flags {1, 0}: output 0 is 10 + 1 - 0 = 11, and
                            // output 1 is 14 - 11 = 3.
                            decoded[BitDecodeState.index] = (char) ((chars[BitDecodeState.index] << 1) + 1 - previous);
                        } else {
                            decoded[BitDecodeState.index] = (char) ((chars[BitDecodeState.index] << 1) - previous);
                        }
                        previous = decoded[BitDecodeState.index];
                        BitDecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places: for length 5 and rotation 2, split is 3, so the
                // chars "abcde" become "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reverses after the rotation, so the "cdeab" above becomes "baedc"; the order of
                // these steps changes the result.
                if (reverse) {
                    char[] reversed = new char[length];
                    BitDecodeState.index = 0;
                    while (BitDecodeState.index < length) {
                        reversed[BitDecodeState.index] = chars[length - BitDecodeState.index - 1];
                        BitDecodeState.index++;
                    }
                    chars = reversed;
                }
                // Lowers each char by params[2]; a value of zero or less skips the step, so a 1
                // turns 'b' into 'a'.
                if (subtract > 0) {
                    BitDecodeState.index = 0;
                    while (BitDecodeState.index < length) {
                        chars[BitDecodeState.index] = (char) (chars[BitDecodeState.index] - params[2]);
                        BitDecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable error) {
            // As in decryptString, the original throwable leaves unwrapped.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause; callers
        // write throw rethrow(error) so the compiler sees the path end, though this method never
        // returns.
        throw (T) thrown;
    }

    /**
     * Exposes the hashCode inherited from NetworkBridge under a separate private name.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
