/*
 * Walks a list of network descriptors and a parallel list of keys, one pair per run, and hands
 * each pair with the context to an InitStepTask through TaskRunner.runOrPostToMain, together with
 * the task that should follow it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.util.ArrayList;

/**
 * Runs the start's next step with the next descriptor and key, then the steps after it, and at the
 * end {@code chain}.
 */
public final class ChainedInitTask extends BaseRunnable {
    public final AdQualityController controller;
    public final Context context;
    public final ArrayList providers;
    public final ArrayList keys;
    public final AdInitChain chain;

    public ChainedInitTask(AdQualityController controller, Context context, ArrayList providers, ArrayList keys, AdInitChain chain) {
        this.controller = controller;
        this.context = context;
        this.providers = providers;
        this.keys = keys;
        this.chain = chain;
    }

    @Override
    public final void execute2() {
        // An empty list or a set shutdown flag ends the walk here, and in that case chain is not
        // started by this task.
        if (providers.isEmpty() || controller.shutdownFlag.get()) {
            return;
        }
        // Both lists lose their first entry together, so descriptors and keys stay paired by
        // position; keys must hold at least as many entries as providers.
        NetworkDescriptor adapter = (NetworkDescriptor) providers.remove(0);
        String key = (String) keys.remove(0);
        // With providers [A, B], the run for A gets a new ChainedInitTask over the same lists as
        // its follow-up, and the run for B gets chain itself.
        BaseRunnable next = providers.isEmpty() ? chain : new ChainedInitTask(controller, context, providers, keys, chain);
        TaskRunner.runOrPostToMain(new InitStepTask(controller, key, context, adapter, next));
    }
}
