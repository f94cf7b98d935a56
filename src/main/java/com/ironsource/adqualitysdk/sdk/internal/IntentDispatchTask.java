/*
 * Carries one received intent to the receiver's script target. Running it builds the argument list
 * from the receiver's hook chain and hooks, then invokes the target with the intent spec, its
 * root, the event log and those arguments.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Runs a broadcast receiver's script function for one received intent, off the main thread.
 */
public final class IntentDispatchTask extends BaseRunnable {
    public final HookBroadcastReceiver receiver;
    public final Context context;
    public final Intent intent;

    public IntentDispatchTask(HookBroadcastReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void execute2() {
        // The receiver comes first among the raw arguments, ahead of the context and the intent,
        // and mergeArguments merges them with the hook chain and hooks.
        ArrayList args = ViewBinder.mergeArguments(receiver.hookChain, receiver.hooks, new Object[]{receiver, context, intent});
        receiver.hookTarget.invokeWithArgs(receiver.intentSpec, receiver.intentSpec.root, receiver.eventLog, args);
    }
}
