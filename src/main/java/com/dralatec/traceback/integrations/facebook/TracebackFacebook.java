/*
 * A final integration that passes its context and agent straight to the base integration and
 * exposes four version strings as public constants.
 */
package com.dralatec.traceback.integrations.facebook;

import android.content.Context;

import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.integrations.BaseIntegration;

public final class TracebackFacebook extends BaseIntegration {

    /**
     * These are plain strings that this class never reads or compares.
     */
    public static final String MIN_AGENT_VERSION = "4.0.0";
    public static final String CONNECTOR_VERSION = "4.1.7";
    public static final String SDK_MIN_SUPPORTED_VERSION = "4.22.0";
    public static final String SDK_MAX_SUPPORTED_VERSION = "5.3.1";

    public TracebackFacebook(Context context, IAgent agent) {
        super(context, agent);
    }
}
