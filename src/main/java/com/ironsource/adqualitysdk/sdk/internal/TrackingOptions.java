package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * How a view tracker ({@link AbstractViewTracker}) follows the WebViews of what it tracks.
 */
public class TrackingOptions {
    /** The bridge script put into tracked pages, and whether it goes in at all. */
    public String tag;
    public boolean tagEnabled;
    /** The script is evaluated (not loaded as a javascript: address). */
    public boolean reuse;
    /** One state per tracked object, not one for all. */
    public boolean perObject;
    public boolean attached;
    /** Names of the views a tracker looks for. */
    public List names;
    /** The tracker looks for WebViews under what it tracks. */
    public boolean scanEnabled = true;
    /** The tracker keeps watching layouts after it found WebViews. */
    public boolean forceView;
    public boolean async;
    /** Events are named after the first WebView found. */
    public boolean hashed;
    public boolean logErrors;
    public List excludedTypes;
}
