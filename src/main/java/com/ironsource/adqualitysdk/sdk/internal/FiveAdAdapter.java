/*
 * Gives the monitoring core access to the FiveAd SDK through the network bridge. The adapter's
 * computed name is the SDK's semantic version, and it contributes no handlers. It maps lookup keys
 * to FiveAd classes, so callers can reach those types by key. The keys are fixed strings held in
 * static fields, and loadClassByName compares an incoming key against them, returning the matching
 * class or null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.five_corp.ad.AdActivity;
import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;
import com.five_corp.ad.FiveAdViewEventListener;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class FiveAdAdapter
  extends NetworkBridge
{
  /**
   * Seventeen of these keys are matched in loadClassByName. Two pairs lead to the same class: both
   * custom-layout keys and both activity keys.
   */
  public static final String keyFiveAdLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdVideoLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdFormat = StringFog.decrypt("", "");
  public static final String keyFiveAdListener = StringFog.decrypt("", "");
  public static final String keyCreativeType = StringFog.decrypt("", "");
  public static final String keyFiveAdInterstitial = StringFog.decrypt("", "");
  public static final String keyFiveAdCustomLayout = StringFog.decrypt("", "");
  public static final String keyFiveAdVideoReward = StringFog.decrypt("", "");
  public static final String keyFiveAdViewEvent = StringFog.decrypt("", "");
  public static final String keyAdActivity = StringFog.decrypt("", "");
  public static final String keyFiveAdState = StringFog.decrypt("", "");
  public static final String keyFiveAd = StringFog.decrypt("", "");
  public static final String keyCreativeTypeLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdConfigLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdCustomLayoutLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdCustomLayoutAlt = StringFog.decrypt("", "");
  public static final String keyFiveAdFormatLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdInterfaceLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdInterstitialLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdListenerLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdVideoRewardLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdStateLookup = StringFog.decrypt("", "");
  public static final String keyFiveAdLoadListener = StringFog.decrypt("", "");
  public static final String keyFiveAdViewEventLookup = StringFog.decrypt("", "");
  public static final String keyAdActivityLookup = StringFog.decrypt("", "");
  public static final String keyAdActivityAlt = StringFog.decrypt("", "");
  public static final String keyFiveAdInterstitialEvent = StringFog.decrypt("", "");
  public static final String keyFiveAdVideoRewardEvent = StringFog.decrypt("", "");
  
  /**
   * The adapter name is passed to the base bridge unchanged.
   */
  public FiveAdAdapter(String adapterName)
  {
    super(adapterName);
  }
  
  @Override
  public final String computeName()
  {
    return FiveAd.getSdkSemanticVersion();
  }
  
  @Override
  public final HashMap createHandlers()
  {
    HashMap referenceMap = new HashMap();
    return referenceMap;
  }

  // Maps a lookup key to the matching FiveAd SDK class, or null if the key is unknown.
  @Override
  public final Class loadClassByName(String className) {
    int index;
    // Matching has two stages: the hash selects a case, then equals confirms the key, so an
    // unknown key whose hash collides still ends at -1. Each case constant must equal its key
    // string's hashCode. If a key constant changes, its case must change too, or that key is never
    // found.
    switch (className.hashCode()) {
      case -1836618638:
        if (className.equals(keyAdActivityLookup)) {
          index = 13;
          break;
        }
        index = -1;
        break;
      case -1782131271:
        if (className.equals(keyFiveAdVideoRewardEvent)) {
          index = 16;
          break;
        }
        index = -1;
        break;
      case -962125644:
        if (className.equals(keyFiveAdViewEventLookup)) {
          index = 12;
          break;
        }
        index = -1;
        break;
      case -939888073:
        if (className.equals(keyFiveAdConfigLookup)) {
          index = 2;
          break;
        }
        index = -1;
        break;
      case -853874964:
        if (className.equals(keyFiveAdFormatLookup)) {
          index = 5;
          break;
        }
        index = -1;
        break;
      case -735613671:
        if (className.equals(keyAdActivityAlt)) {
          index = 14;
          break;
        }
        index = -1;
        break;
      case -624329424:
        if (className.equals(keyFiveAdCustomLayoutLookup)) {
          index = 3;
          break;
        }
        index = -1;
        break;
      case -295916403:
        if (className.equals(keyFiveAdInterstitialEvent)) {
          index = 15;
          break;
        }
        index = -1;
        break;
      case -189625759:
        if (className.equals(keyFiveAdInterstitialLookup)) {
          index = 7;
          break;
        }
        index = -1;
        break;
      case -6611420:
        if (className.equals(keyFiveAdInterfaceLookup)) {
          index = 6;
          break;
        }
        index = -1;
        break;
      case 636996201:
        if (className.equals(keyFiveAdListenerLookup)) {
          index = 8;
          break;
        }
        index = -1;
        break;
      case 890103511:
        if (className.equals(keyFiveAdCustomLayoutAlt)) {
          index = 4;
          break;
        }
        index = -1;
        break;
      case 1252059573:
        if (className.equals(keyFiveAdVideoRewardLookup)) {
          index = 9;
          break;
        }
        index = -1;
        break;
      case 1508614908:
        if (className.equals(keyFiveAdStateLookup)) {
          index = 10;
          break;
        }
        index = -1;
        break;
      case 1835584239:
        if (className.equals(keyFiveAdLoadListener)) {
          index = 11;
          break;
        }
        index = -1;
        break;
      case 1942443945:
        if (className.equals(keyCreativeTypeLookup)) {
          index = 1;
          break;
        }
        index = -1;
        break;
      case 2104624789:
        if (className.equals(keyFiveAd)) {
          index = 0;
          break;
        }
        index = -1;
        break;
      default:
        index = -1;
        break;
    }
    // Turns the index into a class: 3 and 4 both give FiveAdCustomLayout, 13 and 14 both give
    // AdActivity, and -1 falls through to null.
    switch (index) {
      case 0:
        return FiveAd.class;
      case 1:
        return CreativeType.class;
      case 2:
        return FiveAdConfig.class;
      case 3:
      case 4:
        return FiveAdCustomLayout.class;
      case 5:
        return FiveAdFormat.class;
      case 6:
        return FiveAdInterface.class;
      case 7:
        return FiveAdInterstitial.class;
      case 8:
        return FiveAdListener.class;
      case 9:
        return FiveAdVideoReward.class;
      case 10:
        return FiveAdState.class;
      case 11:
        return FiveAdLoadListener.class;
      case 12:
        return FiveAdViewEventListener.class;
      case 13:
      case 14:
        return AdActivity.class;
      case 15:
        return FiveAdInterstitialEventListener.class;
      case 16:
        return FiveAdVideoRewardEventListener.class;
      default:
        return null;
    }
  }
}
