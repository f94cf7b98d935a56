/*
 * Declares an integration class whose constructor only hands its Android Context and agent to
 * BaseIntegration, next to public string constants that hold version numbers.
 */
package com.dralatec.traceback.integrations.hyprmx;

import android.content.Context;

import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.integrations.BaseIntegration;

public final class TracebackHyprMX extends BaseIntegration {

    public static final String CONNECTOR_VERSION = "3.2.2";
    public static final String MIN_AGENT_VERSION = "4.0.0";

    /**
     * The range bounds are plain dotted strings, and nothing in this class reads or compares them.
     */
    public static final String SDK_MIN_SUPPORTED_VERSION = "4.3";
    public static final String SDK_MAX_SUPPORTED_VERSION = "5.0.1";

    public TracebackHyprMX(Context context, IAgent agent) {
        super(context, agent);
    }

}
