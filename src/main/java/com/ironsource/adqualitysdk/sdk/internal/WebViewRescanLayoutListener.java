/*
 * On each layout of the view it is registered on, asks the tracker for the views it holds under a
 * tag. Once any are found, it stops listening unless forceView is set, attaches the views to the
 * tag and reports a view event for the first one.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class WebViewRescanLayoutListener implements View.OnLayoutChangeListener {

    public final AbstractViewTracker host;
    public final Object tag;

    public WebViewRescanLayoutListener(final AbstractViewTracker tracker, Object tag) {
        this.host = tracker;
        this.tag = tag;
    }

    @Override
    public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom,
                               final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        try {
            ArrayList views = new ArrayList<>();
            // An empty result leaves the listener in place, so the next layout tries again.
            this.host.collectViews(this.tag, views);
            if (!views.isEmpty()) {
                // The listener is removed from the view the tracker gives for the tag, which need
                // not be the view this layout call came from.
                final View anch = this.host.findViewFor(this.tag);
                // With forceView the listener stays, and every later layout repeats the attach and
                // the report.
                if (anch != null && !this.host.options.forceView) {
                    anch.removeOnLayoutChangeListener(this);
                }
                this.host.attachViews(this.tag, views);
                // The first collected view must be a WebView; if it is not, the cast throws and
                // the catch below logs the error.
                AbstractViewTracker.callSuperReportView(this.host, new JSONObject(), (WebView) views.get(0), this.tag);
            }
        } catch (Throwable e) {
            // Any failure is logged with its last flag set to false and not rethrown, so the
            // layout pass carries on.
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

}
