/*
 * Static, stateless helpers for the IronSource integration. They flatten impression and ad info
 * into string maps for tracking payloads, route loaded-ad JSON into the wrapper, recognise
 * rewarded-video ads and pick a revenue segment.
 */
package games.my.mrgs.ironsource.internal;

import com.ironsource.mediationsdk.impressionData.ImpressionData;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.MapUtils;
import games.my.mrgs.internal.config.IronSourceConfig;
import games.my.mrgs.ironsource.MRGSIronSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class IronSourceUtils {
    private static final String KEY_PRECISION       = "";
    private static final String KEY_LIFETIME_REVENUE= "";
    private static final String KEY_AUCTION_ID      = "";
    private static final String KEY_AB              = "";
    private static final String KEY_SEGMENT_NAME    = "";
    private static final String REWARDED_VIDEO      = "";

    private IronSourceUtils() {}

    public static Map<String, String> toMap(ImpressionData data) {
        final Map<String, String> map = new HashMap<>();
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getCountry());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getInstanceId());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getAdUnit());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getPlacement());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getEncryptedCPM());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getInstanceName());

        MapUtils.putOpt(map, NPStringFog.decode(""), data.getSegmentName());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getAb());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getAuctionId());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getPrecision());

        Double lifetimeRevenue = data.getLifetimeRevenue();
        // Checked because String.valueOf on a null Double would store the text "null".
        if(lifetimeRevenue != null) {
            MapUtils.putOpt(map, NPStringFog.decode(""), String.valueOf(lifetimeRevenue));
        }

        return map;
    }

    /**
     * Covers the same fields as the ImpressionData version except placement, which isn't read from
     * MRGSAdInfo.
     */
    public static Map<String, String> toMap(MRGSAdInfo data) {
        final Map<String, String> map = new HashMap<>();
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getCountry());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getInstanceId());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getAdUnit());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getEncryptedCPM());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getInstanceName());

        MapUtils.putOpt(map, NPStringFog.decode(""), data.getSegmentName());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getAb());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getAuctionId());
        MapUtils.putOpt(map, NPStringFog.decode(""), data.getPrecision());
        MapUtils.putOpt(map, NPStringFog.decode(""), String.valueOf(data.getLifetimeRevenue()));

        return map;
    }

    /**
     * Expects a JSON object string; a parse error, or a singleton that isn't an IronSourceWrapper,
     * ends in the catch and is only logged.
     */
    public static void onAdLoaded(String data) {
        try {
            final MRGSAdInfo adInfo = new MRGSAdInfo(new JSONObject(data));
            final MRGSIronSource ironSource = MRGSIronSource.getInstance();
            ((IronSourceWrapper) ironSource).onAdLoaded(adInfo);
        } catch (Throwable e) {
            MRGSLog.error(NPStringFog.decode("") + e);
        }
    }

    public static boolean isRewardedVideo(MRGSAdInfo adInfo) {
        final String adType = adInfo.getAdUnit();
        // Calling equals on the constant means a null ad unit returns false instead of throwing.
        return NPStringFog.decode("").equals(adType);
    }

    public static IronSourceConfig.Segment findSuitableSegment(
            double revenue,
            List<IronSourceConfig.Segment> segmentsList) {
        // Scans in list order and returns the first segment whose inclusive range holds the
        // revenue; revenue 0.5 with ranges [0, 1] and [0.5, 2] returns [0, 1]. No match, including
        // a NaN revenue, gives null.
        for (IronSourceConfig.Segment segment : segmentsList) {
            if (revenue >= segment.minRevenue && revenue <= segment.maxRevenue) {
                return segment;
            }
        }
        return null;
    }
}
