package com.dralatec.traceback.integrations;

import android.content.Context;

import com.dralatec.traceback.IAgent;

/**
 * Shared base of the SDK integrations: the context and the agent that created them.
 */
public abstract class BaseIntegration {
    protected final Context context;
    protected final IAgent agent;

    protected BaseIntegration(Context context, IAgent agent) {
        this.context = context;
        this.agent = agent;
    }
}
