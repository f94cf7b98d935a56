/*
 * Wraps an app-open ad load callback so that each load outcome is first reported to the event
 * tracker, along with the response sink, and then passed on to the wrapped callback. Every handler
 * keeps the same order, report first and forward second, so the tracker records the event before
 * the app's own listener runs. getCallback exposes the wrapped listener to code that works through
 * the CallbackHolder interface.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdLoadCallbackProxy
    extends AppOpenAd.AppOpenAdLoadCallback
    implements CallbackHolder
{
    public final EventTracker dispatcher;
    public final ResponseSink session;
    /**
     * May be null; every handler checks it before forwarding, so a proxy with no wrapped listener
     * still reports each event to the tracker.
     */
    public final AppOpenAd.AppOpenAdLoadCallback callback;

    public AdLoadCallbackProxy(EventTracker paramEventLogger, AppOpenAd.AppOpenAdLoadCallback paramAppOpenAdLoadCallback, ResponseSink paramCallEvent)
    {
        this.dispatcher = paramEventLogger;
        this.callback = paramAppOpenAdLoadCallback;
        this.session = paramCallEvent;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError)
    {
        String methodName = StringFog.decrypt("", "");
        this.dispatcher.sendEvent(this, this.session, methodName, adError);
        AppOpenAd.AppOpenAdLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onAdFailedToLoad(adError);
        }
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd)
    {
        String str = StringFog.decrypt("", "");
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = appOpenAd;
        this.dispatcher.sendEvent(this, this.session, str, arrayOfObject);
        AppOpenAd.AppOpenAdLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onAdLoaded(appOpenAd);
        }
    }

    public final void onAppOpenAdFailedToLoad(int paramInt)
    {
        String str = StringFog.decrypt("", "");
        this.dispatcher.sendEvent(this, this.session, str, Integer.valueOf(paramInt));
        AppOpenAd.AppOpenAdLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onAppOpenAdFailedToLoad(paramInt);
        }
    }

    public final void onAppOpenAdLoaded(AppOpenAd appOpenAd)
    {
        String str = StringFog.decrypt("", "");
        this.dispatcher.sendEvent(this, this.session, str, appOpenAd);
        AppOpenAd.AppOpenAdLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onAppOpenAdLoaded(appOpenAd);
        }
    }

    /**
     * Returns the wrapped listener, which can be null, to satisfy CallbackHolder.
     */
    @Override
    public final Object getCallback()
    {
        return this.callback;
    }

    /**
     * Overload of the failure handler taking a LoadAdError; it reports and forwards in the same
     * order as the int version.
     */
    public final void onAppOpenAdFailedToLoad(LoadAdError adError)
    {
        String str = StringFog.decrypt("", "");
        this.dispatcher.sendEvent(this, this.session, str, adError);
        AppOpenAd.AppOpenAdLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onAppOpenAdFailedToLoad(adError);
        }
    }
}
