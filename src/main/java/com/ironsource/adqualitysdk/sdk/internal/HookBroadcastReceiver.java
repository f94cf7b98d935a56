/*
 * A broadcast receiver that, when hooks are enabled, merges hook arguments with the receiver,
 * context and intent and passes them to a script function together with the intent spec and
 * session. Otherwise it wraps the intent in an IntentDispatchTask for
 * TaskRunner.runOrPostToBackground. Any throwable is caught and logged, so onReceive never lets an
 * error reach the broadcast dispatcher.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class HookBroadcastReceiver
    extends BroadcastReceiver
{
    public final ViewBinder hookChain;
    public final boolean useHooks;
    public final ScriptFunction hookTarget;
    public final AdCache intentSpec;
    public final AdSession eventLog;
    public final List hooks;

    public HookBroadcastReceiver(ViewBinder hookChain, ScriptFunction hookTarget, AdSession apiLogger, AdCache intentSpec, List hooks, boolean useHooks)
    {
        this.hookChain = hookChain;
        this.useHooks = useHooks;
        this.hookTarget = hookTarget;
        this.intentSpec = intentSpec;
        this.eventLog = apiLogger;
        this.hooks = hooks;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            if (this.useHooks)
            {
                // The receiver itself, the context and the intent are the extra arguments merged
                // with the configured hook list.
                ArrayList mergedArgs = ViewBinder.mergeArguments(this.hookChain, this.hooks, new Object[]{this, context, intent});
                AdCache actionValue = this.intentSpec.root;
                this.hookTarget.invokeWithArgs(this.intentSpec, actionValue, this.eventLog, mergedArgs);
            }
            else
            {
                TaskRunner.runOrPostToBackground(new IntentDispatchTask(this, context, intent));
            }
        }
        catch (Throwable t)
        {
            String tag = this.eventLog.getDebugTag();
            String prefix = StringFog.decrypt("", "");
            // The error tag ends with the hook target's name, so a logged failure identifies the
            // function that raised it.
            String fullTag = prefix + this.hookTarget.name;
            ErrorReporter.logError(tag, fullTag, t, false);
        }
    }
}
