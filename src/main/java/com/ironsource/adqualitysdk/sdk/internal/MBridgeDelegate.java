/*
 * Resolves text names to class objects from the com.mbridge.msdk SDK, and reads one string field
 * through its MBConfiguration class, for the PrefixedBridgeHandler base this class extends. The
 * name strings come from StringFog.decrypt during class initialization, partly in field
 * initializers and partly in the static block, so all of them are set before any instance exists.
 * loadClassByName checks an incoming name against these strings through two hashCode switches, the
 * first before the second, and returns null when neither matches. Several different names lead to
 * the same class, so one SDK type can be reached under more than one name. createHandlers adds an
 * empty map, and getResolvedName hands the field read to the path searcher held by the
 * ServiceLocator singleton.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.activity.DomainMBCommonActivity;
import com.mbridge.msdk.activity.MBBaseActivity;
import com.mbridge.msdk.activity.MBCommonActivity;
import com.mbridge.msdk.click.CommonJumpLoader;
import com.mbridge.msdk.config.activity.BaseActivity;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.fragment.BaseFragment;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.MIMManager;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.webview.BrowserView;
import com.mbridge.msdk.foundation.webview.WebViewFragment;
import com.mbridge.msdk.interstitial.signalcommon.interstitial;
import com.mbridge.msdk.interstitial.view.MBInterstitialActivity;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.mbbanner.view.MBBannerWebView;
import com.mbridge.msdk.mbsignalcommon.base.BaseWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.newout.IMBRRewardVideoHandler;
import com.mbridge.msdk.newout.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.IDownloadListener;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.LoadingActivity;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBConfiguration;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;
import com.mbridge.msdk.video.module.MBridgeBaseView;
import com.mbridge.msdk.video.module.MBridgeClickCTAView;
import com.mbridge.msdk.video.module.MBridgeClickMiniCardView;
import com.mbridge.msdk.video.module.MBridgeContainerView;
import com.mbridge.msdk.video.module.MBridgeH5EndCardView;
import com.mbridge.msdk.video.module.MBridgeLandingPageView;
import com.mbridge.msdk.video.module.MBridgeNativeEndCardView;
import com.mbridge.msdk.video.module.MBridgePlayableView;
import com.mbridge.msdk.video.module.MBridgeVastEndCardView;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.signal.activity.AbstractJSActivity;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.mbridge.msdk.widget.MBImageView;

import java.util.HashMap;

/**
 * Holds no instance state of its own; the namespace given to the constructor goes to the base
 * class, and the overridden methods rely only on static constants, SDK class literals and the
 * ServiceLocator singleton.
 */
public final class MBridgeDelegate extends PrefixedBridgeHandler {
    /**
     * Each constant here is decoded once, when the class is initialized, and never changes
     * afterward; the key constants in this group are not read by the methods shown in this class.
     */
    public static final String HANDLER_KEY_10 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_11 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_12 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_13 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_14 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_15 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_16 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_17 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_18 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_19 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_20 = StringFog.decrypt("", "");
    /**
     * The class-name constants from here on are the equals targets in loadClassByName; each case
     * label there is a fixed int, so the decoded text of the constant must keep the hashCode of
     * the label it sits under, or the name stops resolving.
     */
    public static final String MB_CONFIGURATION_CLASS = StringFog.decrypt("", "");
    public static final String REWARD_VIDEO_ACTIVITY_CLASS = StringFog.decrypt("", "");
    public static final String MB_BASE_ACTIVITY_CLASS = StringFog.decrypt("", "");
    public static final String MB_COMMON_ACTIVITY_CLASS = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_ACTIVITY_CLASS = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_HANDLER_CLASS = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_VIDEO_HANDLER_CLASS = StringFog.decrypt("", "");
    public static final String REWARD_VIDEO_HANDLER_CLASS = StringFog.decrypt("", "");
    public static final String BANNER_VIEW_CLASS = StringFog.decrypt("", "");
    /**
     * The alias and BANNER_VIEW_CLASS both resolve to MBBannerView in loadClassByName, under
     * separate hash cases, so either spelling a caller uses gives the same class.
     */
    public static final String BANNER_VIEW_CLASS_ALIAS = StringFog.decrypt("",
            "");
    public static final String BANNER_WEB_VIEW_CLASS = StringFog.decrypt("", "");
    /**
     * Pairs with BANNER_WEB_VIEW_CLASS; both resolve to MBBannerWebView.
     */
    public static final String BANNER_WEB_VIEW_CLASS_ALIAS = StringFog.decrypt("",
            "");
    public static final String BROWSER_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String IMAGE_VIEW_CLASS = StringFog.decrypt("", "");
    /**
     * Pairs with IMAGE_VIEW_CLASS; both resolve to MBImageView, one in the case at 114573451 and
     * the other in the case at 1118286493.
     */
    public static final String IMAGE_VIEW_CLASS_ALIAS = StringFog.decrypt("",
            "");
    public static final String BASE_WEB_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String WIND_VANE_WEB_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String VIDEO_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String VAST_END_CARD_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String NATIVE_END_CARD_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String CLICK_CTA_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String BASE_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String CLICK_MINI_CARD_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String CONTAINER_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String H5_END_CARD_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String LANDING_PAGE_VIEW_CLASS = StringFog.decrypt("",
            "");
    public static final String PLAYABLE_VIEW_CLASS = StringFog.decrypt("",
            "");
    /**
     * Resolves to the OnMBMediaViewListener interface rather than to a view class.
     */
    public static final String MEDIA_VIEW_LISTENER_CLASS = StringFog.decrypt("", "");
    public static final String DOMAIN_COMMON_ACTIVITY_CLASS = StringFog.decrypt("", "");
    /**
     * Pairs with DOMAIN_COMMON_ACTIVITY_CLASS; both resolve to DomainMBCommonActivity.
     */
    public static final String DOMAIN_COMMON_ACTIVITY_CLASS_ALIAS = StringFog.decrypt("",
            "");
    public static final String HANDLER_KEY_21 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_22 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_23 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_24 = StringFog.decrypt("", "");
    public static final String HANDLER_KEY_25 = StringFog.decrypt("", "");
    /**
     * These two are checked in the first switch of loadClassByName and resolve to MBridgeIds and
     * RewardInfo.
     */
    public static final String MBRIDGE_IDS_CLASS = StringFog.decrypt("", "");
    public static final String REWARD_INFO_CLASS = StringFog.decrypt("", "");
    /**
     * These blank finals get their values only in the static block below, and every name they hold
     * is checked in the second switch of loadClassByName.
     */
    public static final String BID_REWARD_VIDEO_HANDLER_CLASS;
    public static final String REWARD_VIDEO_HANDLER_INTERFACE_CLASS;
    public static final String NEW_REWARD_VIDEO_LISTENER_CLASS;
    public static final String CONFIG_REWARD_VIDEO_ACTIVITY_CLASS;
    public static final String CONFIG_REWARD_VIDEO_ACTIVITY_CLASS_ALIAS;
    public static final String CONFIG_BASE_ACTIVITY_CLASS;
    public static final String CONFIG_BASE_ACTIVITY_CLASS_ALIAS;
    public static final String MIM_MANAGER_CLASS;
    public static final String FAST_KV_CLASS;
    public static final String SAME_MD5_CLASS;
    public static final String NEW_INTERSTITIAL_LISTENER_CLASS;

    static {
        StringFog.decrypt("", "");
        // Static initializers run in textual order, so the field initializers above have already
        // run when this block starts; each blank final must be assigned exactly once here or the
        // class does not compile.
        BID_REWARD_VIDEO_HANDLER_CLASS = StringFog.decrypt("", "");
        REWARD_VIDEO_HANDLER_INTERFACE_CLASS = StringFog.decrypt("", "");
        NEW_REWARD_VIDEO_LISTENER_CLASS = StringFog.decrypt("", "");
        // The plain and alias forms both resolve to the MBRewardVideoActivity in the
        // config.activity package, not to the one in reward.player.
        CONFIG_REWARD_VIDEO_ACTIVITY_CLASS = StringFog.decrypt("", "");
        CONFIG_REWARD_VIDEO_ACTIVITY_CLASS_ALIAS = StringFog.decrypt("",
                "");
        // The plain and alias forms both resolve to BaseActivity in the second switch.
        CONFIG_BASE_ACTIVITY_CLASS = StringFog.decrypt("", "");
        CONFIG_BASE_ACTIVITY_CLASS_ALIAS = StringFog.decrypt("", "");
        MIM_MANAGER_CLASS = StringFog.decrypt("", "");
        FAST_KV_CLASS = StringFog.decrypt("", "");
        SAME_MD5_CLASS = StringFog.decrypt("", "");
        NEW_INTERSTITIAL_LISTENER_CLASS = StringFog.decrypt("", "");
    }

    /**
     * Passes the namespace straight to PrefixedBridgeHandler; this class adds no setup of its own.
     */
    public MBridgeDelegate(String namespace) {
        super(namespace);
    }

    @Override
    public final String getResolvedName() {
        // Passes null as the object and MBConfiguration as the class, with a field name decoded on
        // each call; the result is whatever findStringField returns, including null if it gives
        // back none, and no caching takes place.
        return ServiceLocator.getInstance().pathSearcher.findStringField((Object) null, MBConfiguration.class, StringFog.decrypt("", ""));
    }

    @Override
    public final HashMap createHandlers() {
        // A new map is built on every call, so a caller that fills or changes the result does not
        // affect later calls.
        HashMap map = new HashMap<>();


        return map;
    }

    /**
     * A null className throws NullPointerException at the first hashCode call; any other string
     * either gives a class literal from the SDK or null, and the method has no side effects.
     */
    @Override
    public final Class loadClassByName(String className) {
        // Switching on hashCode narrows the search to one case, and each case then calls equals,
        // because two distinct strings can share a hash; a hash match without an equal string only
        // breaks out of the case.
        switch (className.hashCode()) {
            case -2107186802:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return NativeListener.NativeAdListener.class;
                }
                break;
            case -1980005015:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return WebViewFragment.class;
                }
                break;
            case -1945308362:
                // NATIVE_END_CARD_VIEW_CLASS and the decoded name checked in the case at 989671232
                // both give MBridgeNativeEndCardView.
                if (className.equals(NATIVE_END_CARD_VIEW_CLASS)) {
                    return MBridgeNativeEndCardView.class;
                }
                break;
            case -1940754118:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return AbstractJSActivity.class;
                }
                break;
            case -1874906197:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeVastEndCardView.class;
                }
                break;
            case -1850171958:
                if (className.equals(BANNER_WEB_VIEW_CLASS)) {
                    return MBBannerWebView.class;
                }
                break;
            case -1766796574:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return NativeListener.NativeTrackingListener.class;
                }
                break;
            case -1728440643:
                // VIDEO_VIEW_CLASS and the decoded name in the next case both give
                // MBridgeVideoView, under two different hash labels.
                if (className.equals(VIDEO_VIEW_CLASS)) {
                    return MBridgeVideoView.class;
                }
                break;
            case -1702626105:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeVideoView.class;
                }
                break;
            case -1679044855:
                // The same decoded-constant scheme applies here: MEDIA_VIEW_LISTENER_CLASS must
                // hash to -1679044855 for this case to match it.
                if (className.equals(MEDIA_VIEW_LISTENER_CLASS)) {
                    return OnMBMediaViewListener.class;
                }
                break;
            case -1656370481:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return WindVaneWebView.class;
                }
                break;
            case -1358506046:
                // For example, a name whose hashCode is -1358506046 and that equals
                // BANNER_VIEW_CLASS_ALIAS returns MBBannerView here; the case at -323393690
                // returns the same class for BANNER_VIEW_CLASS.
                if (className.equals(BANNER_VIEW_CLASS_ALIAS)) {
                    return MBBannerView.class;
                }
                break;
            case -1355055839:
                if (className.equals(VAST_END_CARD_VIEW_CLASS)) {
                    return MBridgeVastEndCardView.class;
                }
                break;
            case -1346045035:
                if (className.equals(BASE_WEB_VIEW_CLASS)) {
                    return BaseWebView.class;
                }
                break;
            case -1119480813:
                if (className.equals(DOMAIN_COMMON_ACTIVITY_CLASS)) {
                    return DomainMBCommonActivity.class;
                }
                break;
            case -1091491584:
                if (className.equals(BANNER_WEB_VIEW_CLASS_ALIAS)) {
                    return MBBannerWebView.class;
                }
                break;
            case -1058625022:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return AbstractJSActivity.class;
                }
                break;
            case -920590771:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeContainerView.class;
                }
                break;
            case -894298414:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeLandingPageView.class;
                }
                break;
            case -667901878:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeH5EndCardView.class;
                }
                break;
            case -610610019:
                // Besides view and activity classes, the table also resolves value and listener
                // types such as RewardInfo, MBridgeIds and the NativeListener nested interfaces.
                if (className.equals(REWARD_INFO_CLASS)) {
                    return RewardInfo.class;
                }
                break;
            case -495785498:
                if (className.equals(REWARD_VIDEO_ACTIVITY_CLASS)) {
                    return MBRewardVideoActivity.class;
                }
                break;
            case -453012127:
                // The same MBConfiguration class whose field getResolvedName reads.
                if (className.equals(MB_CONFIGURATION_CLASS)) {
                    return MBConfiguration.class;
                }
                break;
            case -374448056:
                if (className.equals(LANDING_PAGE_VIEW_CLASS)) {
                    return MBridgeLandingPageView.class;
                }
                break;
            case -323393690:
                if (className.equals(BANNER_VIEW_CLASS)) {
                    return MBBannerView.class;
                }
                break;
            case -239039370:
                if (className.equals(DOMAIN_COMMON_ACTIVITY_CLASS_ALIAS)) {
                    return DomainMBCommonActivity.class;
                }
                break;
            case -156796625:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeBaseView.class;
                }
                break;
            case -126256187:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return IDownloadListener.class;
                }
                break;
            case -121577375:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeSDK.class;
                }
                break;
            case -75274960:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return Campaign.class;
                }
                break;
            case -33766813:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return InterstitialVideoListener.class;
                }
                break;
            case 114573451:
                if (className.equals(IMAGE_VIEW_CLASS)) {
                    return MBImageView.class;
                }
                break;
            case 154057692:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeConstans.class;
                }
                break;
            case 174921027:
                if (className.equals(CONTAINER_VIEW_CLASS)) {
                    return MBridgeContainerView.class;
                }
                break;
            case 329817920:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return RewardVideoListener.class;
                }
                break;
            case 336960212:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return CampaignUnit.class;
                }
                break;
            case 373899945:
                if (className.equals(INTERSTITIAL_HANDLER_CLASS)) {
                    return MBInterstitialHandler.class;
                }
                break;
            case 427609920:
                if (className.equals(H5_END_CARD_VIEW_CLASS)) {
                    return MBridgeH5EndCardView.class;
                }
                break;
            case 604727084:
                if (className.equals(StringFog.decrypt("", ""))) {
                    // The lowercase class name is the real simple name of the imported SDK type in
                    // the interstitial.signalcommon package.
                    return interstitial.class;
                }
                break;
            case 675209731:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return CampaignEx.class;
                }
                break;
            case 713779451:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeClickMiniCardView.class;
                }
                break;
            case 745946635:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return NativeListener.class;
                }
                break;
            case 824636291:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return InterVideoOutListener.class;
                }
                break;
            case 858158177:
                if (className.equals(PLAYABLE_VIEW_CLASS)) {
                    return MBridgePlayableView.class;
                }
                break;
            case 888727913:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeSDKFactory.class;
                }
                break;
            case 892841421:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return BrowserView.class;
                }
                break;
            case 897829864:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return BaseWebView.class;
                }
                break;
            case 950749305:
                // BASE_VIEW_CLASS and the decoded name in the case at -156796625 both give
                // MBridgeBaseView.
                if (className.equals(BASE_VIEW_CLASS)) {
                    return MBridgeBaseView.class;
                }
                break;
            case 989671232:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeNativeEndCardView.class;
                }
                break;
            case 1014009286:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgeClickCTAView.class;
                }
                break;
            case 1050400725:
                if (className.equals(WIND_VANE_WEB_VIEW_CLASS)) {
                    return WindVaneWebView.class;
                }
                break;
            case 1074855404:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return MBridgePlayableView.class;
                }
                break;
            case 1118286493:
                if (className.equals(IMAGE_VIEW_CLASS_ALIAS)) {
                    return MBImageView.class;
                }
                break;
            case 1139753057:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return BaseFragment.class;
                }
                break;
            case 1297340448:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return InterstitialListener.class;
                }
                break;
            case 1331885131:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return LoadingActivity.class;
                }
                break;
            case 1342927760:
                if (className.equals(INTERSTITIAL_ACTIVITY_CLASS)) {
                    return MBInterstitialActivity.class;
                }
                break;
            case 1357502028:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return CommonJumpLoader.class;
                }
                break;
            case 1424096196:
                if (className.equals(MB_BASE_ACTIVITY_CLASS)) {
                    return MBBaseActivity.class;
                }
                break;
            case 1492060322:
                if (className.equals(MBRIDGE_IDS_CLASS)) {
                    return MBridgeIds.class;
                }
                break;
            case 1505622627:
                if (className.equals(StringFog.decrypt("", ""))) {
                    return BannerAdListener.class;
                }
                break;
            case 1664904176:
                if (className.equals(CLICK_CTA_VIEW_CLASS)) {
                    return MBridgeClickCTAView.class;
                }
                break;
            case 1855930960:
                if (className.equals(INTERSTITIAL_VIDEO_HANDLER_CLASS)) {
                    return MBInterstitialVideoHandler.class;
                }
                break;
            case 1884374718:
                // REWARD_VIDEO_HANDLER_CLASS gives the out package MBRewardVideoHandler here;
                // since this case returns before the second switch runs, a name equal to it never
                // reaches the same label in the second switch.
                if (className.equals(REWARD_VIDEO_HANDLER_CLASS)) {
                    return MBRewardVideoHandler.class;
                }
                break;
            case 2041991951:
                if (className.equals(MB_COMMON_ACTIVITY_CLASS)) {
                    return MBCommonActivity.class;
                }
                break;
            case 2073767153:
                if (className.equals(CLICK_MINI_CARD_VIEW_CLASS)) {
                    return MBridgeClickMiniCardView.class;
                }
                break;
            case 2118015322:
                if (className.equals(BROWSER_VIEW_CLASS)) {
                    return BrowserView.class;
                }
                break;
            // No return in this switch means the name is carried on to the second switch, whether
            // no case label matched or a label matched but equals failed.
            default:
                break;
        }

        // Names not matched above are looked up among the remaining SDK classes.
        switch (className.hashCode()) {
            // Covers the names assigned in the static block; these are checked only after the
            // first switch has found no match.
            case -1789471684:
                if (className.equals(MIM_MANAGER_CLASS)) {
                    return MIMManager.class;
                }
                break;
            case -1613020512:
                // Both CONFIG_BASE_ACTIVITY_CLASS and its alias, in the case at 450781617, give
                // BaseActivity from the config.activity package.
                if (className.equals(CONFIG_BASE_ACTIVITY_CLASS)) {
                    return BaseActivity.class;
                }
                break;
            case -1258619456:
                if (className.equals(NEW_REWARD_VIDEO_LISTENER_CLASS)) {
                    // Written fully qualified because RewardVideoListener is already imported from
                    // the out package, and two imports with the same simple name cannot coexist.
                    return com.mbridge.msdk.newout.RewardVideoListener.class;
                }
                break;
            case -828904331:
                if (className.equals(CONFIG_REWARD_VIDEO_ACTIVITY_CLASS_ALIAS)) {
                    // Fully qualified for the same reason: the simple name MBRewardVideoActivity
                    // is imported from the reward.player package and is returned for
                    // REWARD_VIDEO_ACTIVITY_CLASS in the first switch.
                    return com.mbridge.msdk.config.activity.MBRewardVideoActivity.class;
                }
                break;
            case -765829320:
                if (className.equals(SAME_MD5_CLASS)) {
                    return SameMD5.class;
                }
                break;
            case -699577952:
                if (className.equals(NEW_INTERSTITIAL_LISTENER_CLASS)) {
                    return NewInterstitialListener.class;
                }
                break;
            case 450781617:
                if (className.equals(CONFIG_BASE_ACTIVITY_CLASS_ALIAS)) {
                    return BaseActivity.class;
                }
                break;
            case 834115686:
                if (className.equals(BID_REWARD_VIDEO_HANDLER_CLASS)) {
                    // Resolves the bid handler class, while the next case resolves the
                    // IMBRRewardVideoHandler interface.
                    return MBBidRewardVideoHandler.class;
                }
                break;
            case 1499766450:
                if (className.equals(REWARD_VIDEO_HANDLER_INTERFACE_CLASS)) {
                    return IMBRRewardVideoHandler.class;
                }
                break;
            case 1884374718:
                if (className.equals(REWARD_VIDEO_HANDLER_CLASS)) {
                    // Fully qualified because the out package MBRewardVideoHandler holds the
                    // imported simple name; the label and equals target match the case at
                    // 1884374718 in the first switch.
                    return com.mbridge.msdk.newout.MBRewardVideoHandler.class;
                }
                break;
            case 2024253542:
                // Gives the same class as the alias case at -828904331.
                if (className.equals(CONFIG_REWARD_VIDEO_ACTIVITY_CLASS)) {
                    return com.mbridge.msdk.config.activity.MBRewardVideoActivity.class;
                }
                break;
            case 2097161959:
                if (className.equals(FAST_KV_CLASS)) {
                    return FastKV.class;
                }
                break;
            default:
                break;
        }
        // Reached when neither switch returned, such as a name with hashCode 114573451 that does
        // not equal IMAGE_VIEW_CLASS: the first switch breaks, the second has no such label, and
        // the result is null.
        return null;
    }
}
