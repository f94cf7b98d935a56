/*
 * Connects IronSource ad events to MRGS tracking and to IronSource user segments. Impressions
 * arrive through the listener registered in the constructor and become ad-revenue events. Loaded
 * ads reach onAdLoaded, are tracked, and then set a segment chosen by revenue from the config. The
 * last rewarded ad is kept in Storage so its segment is reapplied on the next construction, and
 * successful steps mark IronSourceDiagnostic.
 */
package games.my.mrgs.ironsource.internal;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.config.IronSourceConfig;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.ironsource.MRGSIronSource;
import games.my.mrgs.tracker.Tracker;

import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

final class IronSourceImpl extends MRGSIronSource {
    private IronSourceConfig config;
    public final Storage storage;

    IronSourceImpl(Context context, IronSourceConfig config) {
        this.storage = new Storage(context);
        this.config = config;

        // Registered in the constructor; every impression then goes through onImpressionSuccess.
        IronSource.addImpressionDataListener(this::onImpressionSuccess);

        // If we have saved info, populate it to segment in IronSource
        final MRGSAdInfo registeredAd = this.storage.readRewardedAd();
        if (registeredAd != null) {
            // false keeps the restored ad from being written back to the storage it was just read
            // from.
            updateSegment(registeredAd, false);
        }
    }

    private void onImpressionSuccess(ImpressionData data) {
        if (data == null) {
            MRGSLog.d(NPStringFog.decode(""));
            return;
        }

        // Revenue comes back boxed; checking for null first keeps the unboxing below from
        // throwing.
        if (data.getRevenue() == null) {
            MRGSLog.d(NPStringFog.decode(""));
            return;
        }

        final String adNetwork = data.getAdNetwork();
        final double revenue = data.getRevenue();
        final Map<String, String> extraPayload = IronSourceUtils.toMap(data);
        Tracker.getInstance().trackAdRevenue(adNetwork, NPStringFog.decode(""), "", revenue, extraPayload);

        ((MRGServiceImpl) MRGService.getInstance()).onAdOpen(data.getAdUnit());

        // received valid data, diagnostic +
        MRGSIntegrationCheck.getDiagnosticInfo(IronSourceDiagnostic.class).impressionReceived();
    }

    /**
     * The diagnostic flag is set only when a config with segments enabled arrives; a null or
     * disabled config leaves the flag as it was.
     */
    void setConfig(IronSourceConfig config) {
        this.config = config;
        if (config != null && config.isSegmentEnabled()) {
            // segments are enabled, diagnostic +
            MRGSIntegrationCheck.getDiagnosticInfo(IronSourceDiagnostic.class).segmentsReportingEnabled();
        }
    }

    void onAdLoaded(MRGSAdInfo ad) {
        // Tracking runs first and catches its own errors, so a tracking failure doesn't stop the
        // segment update.
        trackLoadedAd(ad);
        updateSegment(ad, true);
    }

    private void updateSegment(MRGSAdInfo ad, boolean store) {
        // With no usable config, no segment can be chosen; updates are skipped until setConfig
        // supplies one with segments enabled.
        if(config == null || !config.isSegmentEnabled()) {
            MRGSLog.d(NPStringFog.decode(""));
            return;
        }

        if (!IronSourceUtils.isRewardedVideo(ad)) {
            MRGSLog.d(NPStringFog.decode(""));
            return;
        }

        // persist a freshly loaded ad so its segment can be restored on next start
        if(store) storage.writeRewardedAd(ad);

        final double revenue = ad.getRevenue();
        final List<IronSourceConfig.Segment> segments = config.getSegments();
        final IronSourceSegment isSegment = new IronSourceSegment();
        // Example: segments [0, 0.01] and [0.01, 1] with revenue 0.01 pick the first, because
        // bounds are inclusive and the first match wins; revenue 2 matches neither and gets the
        // fallback name.
        if(!segments.isEmpty()) {
            // calculate segment name based on current revenues
            final IronSourceConfig.Segment suitableSegment
                    = IronSourceUtils.findSuitableSegment(revenue, segments);
            final String segmentName = suitableSegment != null ? suitableSegment.name
                                                               : NPStringFog.decode("");
            isSegment.setSegmentName(segmentName);
        } else {
            // With no segments configured, the raw revenue is sent as a custom segment value
            // instead of a segment name.
            isSegment.setCustom(NPStringFog.decode(""), String.valueOf(revenue));
        }

        IronSource.setSegment(isSegment);
    }

    private void trackLoadedAd(MRGSAdInfo adInfo) {
        try {
            final String adNetwork = adInfo.getAdNetwork();
            final double revenue = adInfo.getRevenue();
            final Map<String, String> extraPayload = IronSourceUtils.toMap(adInfo);
            Tracker.getInstance().trackAdEvent(NPStringFog.decode(""), adNetwork, "",
                    NPStringFog.decode(""), revenue, extraPayload);

            ((MRGServiceImpl) MRGService.getInstance()).onAdLoaded(revenue,
                    NPStringFog.decode(""), adInfo.getAdUnit());
            // Reached only when the tracking calls above didn't throw, so the flag marks a load
            // that was actually tracked.
            MRGSIntegrationCheck.getDiagnosticInfo(IronSourceDiagnostic.class).loadedAdReceived();
        } catch (Throwable e) {
            MRGSLog.error(NPStringFog.decode("") + e);
        }
    }
}
