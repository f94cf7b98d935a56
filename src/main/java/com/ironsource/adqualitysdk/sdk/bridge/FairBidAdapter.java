/*
 * Connects the generic NetworkBridge machinery to the FairBid mediation SDK: callers look up SDK
 * classes through loadClassByName, read one string field of FairBid through computeName, and run
 * operations by key through the map that createHandlers builds. Each handler is a ResultResolver
 * that takes its argument from the first slot of the params list and casts it to the SDK type it
 * expects. It then forwards to one private static helper that calls a single FairBid getter,
 * setter or status check. The map keys and the names compared in the lookups are produced at run
 * time by two private decoders, which keep scratch state in static fields and so run under locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import com.ironsource.adqualitysdk.sdk.internal.NetworkBridge;
import com.ironsource.adqualitysdk.sdk.internal.ResponseSink;
import com.ironsource.adqualitysdk.sdk.internal.ResultResolver;
import com.ironsource.adqualitysdk.sdk.internal.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no state of their own; every helper is static, and only the two decoder fields
 * below are shared.
 */
public final class FairBidAdapter extends NetworkBridge {
    /**
     * Subtracted from every character after the shift in decodeShifted. For example, with shift
     * 150 a source char of code 65 becomes 65 + 150 - 57 = 158.
     */
    private static int charOffset = 57;
    /**
     * Base key for decodeById. Each call works on its own clone, so whatever mixKey does to the
     * working key never reaches this array or later calls. Entries 0 to 17 are read for every
     * block.
     */
    private static int[] cipherKey = {};

    /**
     * Passes the network name to NetworkBridge unchanged; this subclass adds no fields.
     */
    public FairBidAdapter(String adnName) {
        super(adnName);
    }

    @Override
    public final Class loadClassByName(String className) {
        // Resolves a name in two passes. The first switch narrows by String.hashCode and then
        // confirms with equals, because different strings can share a hash, and stores a small
        // index in c. The second switch maps that index to a class literal. The value 65535, the
        // largest char, marks no match and ends in null. A null className throws
        // NullPointerException from hashCode.
        char c;
        switch (className.hashCode()) {
            case -2041833493:
                if (className.equals(decodeById(new int[]{}, 11).intern())) {
                    c = 16;
                } else {
                    c = 65535;
                }
                break;
            case -1598046662:
                if (className.equals(decodeById(new int[]{}, 15).intern())) {
                    c = 4;
                } else {
                    c = 65535;
                }
                break;
            case -1115843213:
                if (className.equals(decodeById(new int[]{}, 14).intern())) {
                    c = '\t';
                } else {
                    c = 65535;
                }
                break;
            case -847426041:
                if (className.equals(decodeById(new int[]{}, 20).intern())) {
                    c = 17;
                } else {
                    c = 65535;
                }
                break;
            case -498060603:
                if (className.equals(decodeById(new int[]{}, 9).intern())) {
                    c = 6;
                } else {
                    c = 65535;
                }
                break;
            case -368841467:
                if (className.equals(decodeById(new int[]{}, 8).intern())) {
                    c = 14;
                } else {
                    c = 65535;
                }
                break;
            case -174936018:
                if (className.equals(decodeShifted(158, 8, "", 3, true).intern())) {
                    c = '\f';
                } else {
                    c = 65535;
                }
                break;
            case 99044255:
                if (className.equals(decodeById(new int[]{}, 13).intern())) {
                    c = 11;
                } else {
                    c = 65535;
                }
                break;
            case 438795617:
                if (className.equals(decodeShifted(160, 14, "", 9, false).intern())) {
                    c = 15;
                } else {
                    c = 65535;
                }
                break;
            case 578208537:
                if (className.equals(decodeShifted(150, 7, "", 3, true).intern())) {
                    c = 0;
                } else {
                    c = 65535;
                }
                break;
            case 769047372:
                if (className.equals(decodeShifted(163, 12, "", 11, false).intern())) {
                    c = '\n';
                } else {
                    c = 65535;
                }
                break;
            case 806552769:
                if (className.equals(decodeById(new int[]{}, 11).intern())) {
                    c = '\r';
                } else {
                    c = 65535;
                }
                break;
            case 1062384924:
                if (className.equals(decodeById(new int[]{}, 17).intern())) {
                    c = 5;
                } else {
                    c = 65535;
                }
                break;
            case 1212533506:
                if (className.equals(decodeShifted(160, 16, "", 10, true).intern())) {
                    c = '\b';
                } else {
                    c = 65535;
                }
                break;
            case 1297340448:
                if (className.equals(decodeById(new int[]{}, 20).intern())) {
                    c = 7;
                } else {
                    c = 65535;
                }
                break;
            case 1775008410:
                if (className.equals(decodeShifted(160, 11, "", 1, false).intern())) {
                    c = 18;
                } else {
                    c = 65535;
                }
                break;
            case 1884304309:
                if (className.equals(decodeShifted(158, 16, "", 11, false).intern())) {
                    c = 1;
                } else {
                    c = 65535;
                }
                break;
            case 1955869213:
                if (className.equals(decodeShifted(154, 6, "", 3, false).intern())) {
                    c = 2;
                } else {
                    c = 65535;
                }
                break;
            case 1969669106:
                if (className.equals(decodeById(new int[]{}, 9).intern())) {
                    c = 3;
                } else {
                    c = 65535;
                }
                break;
            default:
                c = 65535;
                break;
        }
        // Each index from 0 to 18 is set by exactly one hash case above, so every class literal
        // below has a single entry point. Returning literals ties the result to the classes this
        // adapter was compiled against instead of a Class.forName lookup.
        switch (c) {
            case 0:
                return FairBid.class;
            case 1:
                return MediationManager.class;
            case 2:
                return Constants.AdType.class;
            case 3:
                return FairBid.AdsConfig.class;
            case 4:
                return MediationConfig.class;
            case 5:
                return PlacementsHandler.class;
            case 6:
                return Placement.class;
            case 7:
                return InterstitialListener.class;
            case '\b':
                return RewardedListener.class;
            case '\t':
                return ImpressionData.class;
            case '\n':
                return Interstitial.class;
            case 11:
                return PlacementType.class;
            case '\f':
                return Rewarded.class;
            case '\r':
                return ShowOptions.class;
            case 14:
                return CachedAd.class;
            case 15:
                return NetworkAdapter.class;
            case 16:
                return AdapterPool.class;
            case 17:
                return AdapterConfiguration.class;
            case 18:
                return EventStream.class;
            // Reached only through the 65535 no-match marker.
            default:
                return null;
        }
    }

    @Override
    public final String computeName() {
        try {
            // The field is read reflectively; get(null) works only because the field is static,
            // and the result is cast to String. Any failure, such as a missing field, denied
            // access or the wrong type, drops to the fallback.
            return (String) FairBid.class.getDeclaredField(decodeShifted(136, 11, "", 6, true).intern()).get(null);
        } catch (Exception unused) {
            try {
                // The fallback asks the pathSearcher held by ServiceLocator for a string field on
                // FairBid under a second name, again passing null as the instance.
                return ServiceLocator.getInstance().pathSearcher.findStringField(null, FairBid.class, decodeShifted(137, 23, "", 20, true).intern());
            } catch (Exception unused2) {
                // When both lookups fail the result is null rather than an exception, so callers
                // must handle a null name.
                return null;
            }
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.NetworkBridge
    public final HashMap createHandlers() {
        HashMap hashMap = new HashMap();
        // Needs no arguments: returns the MediationManager from its Companion's getInstance, which
        // is the input the placements-handler entry further down expects.
        hashMap.put(decodeShifted(159, 27, "", 18, false).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList params, ResponseSink bridgeContext) {
                return FairBidAdapter.getMediationManager();
            }
        });
        // Converts an AdType, such as one returned by the parseAdType or extractAdType handlers,
        // into its PlacementType.
        hashMap.put(decodeById(new int[]{}, 22).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.toPlacementType((Constants.AdType) list.get(0));
            }
        });
        // This entry and the ones through the campaign-id handler each read one field of an
        // ImpressionData and return it as the SDK gives it.
        hashMap.put(decodeById(new int[]{}, 30).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractPlacementType((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(159, 29, "", 6, true).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractRenderingSdk((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeById(new int[]{}, 36).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractRenderingSdkVersion((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(159, 29, "", 18, false).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractDemandSource((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeById(new int[]{}, 26).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractVariantId((ImpressionData) list.get(0));
            }
        });
        // getNetPayout returns a primitive double, which is boxed to Double when it leaves resolve
        // as an Object.
        hashMap.put(decodeShifted(160, 26, "", 12, true).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractNetPayout((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(159, 27, "", 25, false).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractCreativeId((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(160, 33, "", 9, false).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractAdvertiserDomain((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(158, 27, "", 1, false).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractCampaignId((ImpressionData) list.get(0));
            }
        });
        // Reads the public appId field of AdsConfig directly, so a null config throws
        // NullPointerException.
        hashMap.put(decodeById(new int[]{}, 8).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractAppId((FairBid.AdsConfig) list.get(0));
            }
        });
        // Reads the store field of the same AdsConfig type, with the same null behaviour.
        hashMap.put(decodeById(new int[]{}, 8).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractStore((FairBid.AdsConfig) list.get(0));
            }
        });
        // Returns the list from getAdapterConfigurations. Its element type, AdapterConfiguration,
        // is also one of the classes loadClassByName exposes.
        hashMap.put(decodeShifted(161, 24, "", 6, true).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractAdapterConfigurations((MediationConfig) list.get(0));
            }
        });
        // Expects a Placement, and the next entry also does: this one returns its AdType and the
        // next its name.
        hashMap.put(decodeShifted(158, 18, "", 17, false).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList params, ResponseSink bridgeContext) {
                return FairBidAdapter.extractAdType((Placement) params.get(0));
            }
        });
        hashMap.put(decodeById(new int[]{}, 16).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractPlacementName((Placement) list.get(0));
            }
        });
        // Expects the MediationManager returned by the first handler and returns its
        // PlacementsHandler.
        hashMap.put(decodeShifted(159, 20, "", 10, false).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.extractPlacementsHandler((MediationManager) list.get(0));
            }
        });
        // Takes a type-name string and returns the matching AdType constant, or null when it
        // matches none of the four names parseAdType knows.
        hashMap.put(decodeById(new int[]{}, 13).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                return FairBidAdapter.parseAdType((String) list.get(0));
            }
        });
        // A side-effect entry: it passes the listener to Interstitial and returns null because
        // there is no result to hand back.
        hashMap.put(decodeById(new int[]{}, 23).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                FairBidAdapter.registerInterstitialListener((InterstitialListener) list.get(0));
                return null;
            }
        });
        // Same shape as the interstitial entry, but for RewardedListener on Rewarded.
        hashMap.put(decodeById(new int[]{}, 19).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                FairBidAdapter.registerRewardedListener((RewardedListener) list.get(0));
                return null;
            }
        });
        hashMap.put(decodeShifted(163, 13, "", 9, true).intern(), new ResultResolver() {
            @Override // com.ironsource.adqualitysdk.sdk.internal.ResultResolver
            public final Object resolve(ArrayList list, ResponseSink bridgeContext) {
                // Boxes the boolean from FairBid.assertStarted so it fits the Object return type
                // of resolve.
                return Boolean.valueOf(FairBidAdapter.isSdkStarted());
            }
        });
        return hashMap;
    }

    private static MediationManager getMediationManager() {
        return MediationManager.Companion.getInstance();
    }

    private static PlacementType extractPlacementType(ImpressionData adData) {
        return adData.getPlacementType();
    }

    private static String extractRenderingSdk(ImpressionData adData) {
        return adData.getRenderingSdk();
    }

    private static String extractRenderingSdkVersion(ImpressionData adData) {
        return adData.getRenderingSdkVersion();
    }

    private static String extractDemandSource(ImpressionData adData) {
        return adData.getDemandSource();
    }

    private static String extractVariantId(ImpressionData adData) {
        return adData.getVariantId();
    }

    private static double extractNetPayout(ImpressionData adData) {
        return adData.getNetPayout();
    }

    private static String extractCreativeId(ImpressionData adData) {
        return adData.getCreativeId();
    }

    private static String extractAdvertiserDomain(ImpressionData adData) {
        return adData.getAdvertiserDomain();
    }

    private static String extractCampaignId(ImpressionData adData) {
        return adData.getCampaignId();
    }

    /**
     * Uses AdType's own getPlacementType, so which PlacementType each AdType maps to is decided by
     * the SDK, not here.
     */
    private static PlacementType toPlacementType(Constants.AdType adType) {
        return adType.getPlacementType();
    }

    private static String extractAppId(FairBid.AdsConfig adsConfig) {
        return adsConfig.appId;
    }

    private static String extractStore(FairBid.AdsConfig adsConfig) {
        return adsConfig.store;
    }

    private static List<AdapterConfiguration> extractAdapterConfigurations(MediationConfig config) {
        return config.getAdapterConfigurations();
    }

    private static Constants.AdType extractAdType(Placement placement) {
        return placement.getAdType();
    }

    private static String extractPlacementName(Placement placement) {
        return placement.getName();
    }

    private static PlacementsHandler extractPlacementsHandler(MediationManager mediationManager) {
        return mediationManager.getPlacementsHandler();
    }

    private static Constants.AdType parseAdType(String placementTypeName) {
        // Uses the same hash-then-equals pattern as loadClassByName, with c holding the chosen
        // index or 65535. Index 0 gives UNKNOWN, 1 BANNER, 2 INTERSTITIAL and 3 REWARDED. An input
        // matching no name returns null, and a null input throws from hashCode.
        char c;
        switch (placementTypeName.hashCode()) {
            case -1372958932:
                if (placementTypeName.equals(decodeById(new int[]{}, 12).intern())) {
                    c = 2;
                } else {
                    c = 65535;
                }
                break;
            case 433141802:
                if (placementTypeName.equals(decodeById(new int[]{}, 7).intern())) {
                    c = 0;
                } else {
                    c = 65535;
                }
                break;
            case 543046670:
                if (placementTypeName.equals(decodeById(new int[]{}, 8).intern())) {
                    c = 3;
                } else {
                    c = 65535;
                }
                break;
            case 1951953708:
                if (placementTypeName.equals(decodeById(new int[]{}, 6).intern())) {
                    c = 1;
                } else {
                    c = 65535;
                }
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0) {
            return Constants.AdType.UNKNOWN;
        }
        if (c == 1) {
            return Constants.AdType.BANNER;
        }
        if (c == 2) {
            return Constants.AdType.INTERSTITIAL;
        }
        // Any index other than 0 to 3, which here can only be 65535, returns null before the
        // REWARDED case is reached.
        if (c != 3) {
            return null;
        }
        return Constants.AdType.REWARDED;
    }

    private static void registerInterstitialListener(InterstitialListener interstitialListener) {
        // Hands the listener to Interstitial's static setter; this adapter keeps no reference to
        // it.
        Interstitial.setInterstitialListener(interstitialListener);
    }

    private static void registerRewardedListener(RewardedListener rewardedListener) {
        // Hands the listener to Rewarded's static setter, mirroring the interstitial helper.
        Rewarded.setRewardedListener(rewardedListener);
    }

    private static boolean isSdkStarted() {
        // Returns the SDK's own answer from assertStarted; none of this adapter's state is
        // consulted.
        return FairBid.assertStarted();
    }

    // Shifts every character, then optionally rotates and reverses the result.
    private static String decodeShifted(int shift, int length, String encoded, int rotation, boolean reverse) {
        // A hidden string (no data kept) stays hidden: it reads as the empty string, as StringFog gives it.
        if (encoded == null || encoded.isEmpty()) return "";
        // source must hold at least length characters, or the loop below throws
        // ArrayIndexOutOfBoundsException.
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        // index and current are static fields of CharShiftCipher shared by all callers, so the
        // whole decode holds its LOCK. Without it, two threads could overwrite each other's
        // position mid-loop.
        synchronized (CharShiftCipher.LOCK) {
            char[] decoded = new char[length];
            CharShiftCipher.index = 0;
            while (CharShiftCipher.index < length) {
                CharShiftCipher.current = source[CharShiftCipher.index];
                // The add and the following subtract are done in char arithmetic, so each result
                // wraps modulo 65536. For shift 150, a source char 'A' (65) ends as 65 + 150 - 57
                // = 158.
                decoded[CharShiftCipher.index] = (char) (CharShiftCipher.current + shift);
                decoded[CharShiftCipher.index] -= charOffset;
                CharShiftCipher.index++;
            }
            // Rotates left by rotation places: chars from rotation onward move to the front, and
            // the first rotation chars go to the end. With length 5 and rotation 2, abcde becomes
            // cdeab. A rotation larger than length gives a negative copy length and throws.
            if (rotation > 0) {
                CharShiftCipher.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - CharShiftCipher.rotation, CharShiftCipher.rotation);
                System.arraycopy(copy, CharShiftCipher.rotation, decoded, 0, length - CharShiftCipher.rotation);
            }
            // Applied after the rotation, so the example cdeab becomes baedc.
            if (reverse) {
                char[] reversed = new char[length];
                CharShiftCipher.index = 0;
                while (CharShiftCipher.index < length) {
                    reversed[CharShiftCipher.index] = decoded[length - CharShiftCipher.index - 1];
                    CharShiftCipher.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }

    // Decrypts pairs of ints as 64-bit blocks through a 16-round Feistel network.
    private static String decodeById(int[] keys, int size) {
        // A hidden string (no data kept) stays hidden: it reads as the empty string, as StringFog gives it.
        if (keys.length == 0) return "";
        String result;
        // left, right and index are static fields of BlockCipher, so the lock keeps concurrent
        // decodes from mixing their blocks.
        synchronized (BlockCipher.LOCK) {
            char[] block = new char[4];
            // keys is read two ints at a time, so its length must be even; an odd length reads
            // past the end at keys[index + 1]. The output holds two chars per int.
            char[] output = new char[keys.length << 1];
            // Every call starts from the same base key, and at least 18 entries are needed: 16
            // round keys plus two for the final step.
            int[] key = cipherKey.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < keys.length) {
                // Splits each int into its high and low 16-bit halves as chars, then rejoins them.
                // Because chars are unsigned, the rejoin restores the exact bits: 0x00410042
                // splits into 0x0041 and 0x0042 and rejoins as 0x00410042.
                block[0] = (char) (keys[BlockCipher.index] >> 16);
                block[1] = (char) keys[BlockCipher.index];
                block[2] = (char) (keys[BlockCipher.index + 1] >> 16);
                block[3] = (char) keys[BlockCipher.index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                // mixKey runs on the working key here and again after each block is written.
                // Anything it does to that key carries forward, so blocks are handled strictly
                // from first to last.
                BlockCipher.mixKey(key);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the round key into left, passes the result to roundFunction,
                    // XORs that into right and then swaps the halves.
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= key[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // Undoes the swap from the last round, then XORs key[16] into right and key[17]
                // into left.
                int last = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = last;
                BlockCipher.right = last ^ key[16];
                BlockCipher.left ^= key[17];
                // The unsigned shift (>>>) takes the high half without sign extension, splitting
                // each half back into two chars.
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                BlockCipher.mixKey(key);
                // index advances two ints per block while output advances four chars, so index <<
                // 1 is the block's first output slot; the pair at keys[2] and keys[3] lands in
                // output[4] to output[7].
                output[BlockCipher.index << 1] = block[0];
                output[(BlockCipher.index << 1) + 1] = block[1];
                output[(BlockCipher.index << 1) + 2] = block[2];
                output[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            // Keeps only the first size chars, dropping any unused trailing chars of the last
            // block. A size above keys.length * 2 throws.
            result = new String(output, 0, size);
        }
        return result;
    }
}
