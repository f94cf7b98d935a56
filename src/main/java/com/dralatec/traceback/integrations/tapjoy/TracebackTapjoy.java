/*
 * Declares a final BaseIntegration subclass with no state of its own: its constructor passes the
 * Context and agent upward, and it exposes public version-string constants.
 */
package com.dralatec.traceback.integrations.tapjoy;

import android.content.Context;

import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.integrations.BaseIntegration;

public final class TracebackTapjoy extends BaseIntegration {

    public final static String CONNECTOR_VERSION = "4.1.4";
    public final static String MIN_AGENT_VERSION = "4.5.5";

    /**
     * Both bounds use three dotted parts, but no code here parses them or checks any version
     * against them.
     */
    public static final String SDK_MIN_SUPPORTED_VERSION = "11.8.0";
    public static final String SDK_MAX_SUPPORTED_VERSION = "12.3.0";

    public TracebackTapjoy(Context context, IAgent agent) {
        super(context, agent);
    }
}
