/*
 * Starts every network descriptor in a list through the controller, with all of them sharing one
 * callback wrapper. The constructor captures the controller, name, context, key, adapter list and
 * listener. execute2 logs the start, wraps the listener with a fresh AtomicBoolean in a
 * SingleInitCallback, and calls initAdapter once per descriptor in list order. If anything throws,
 * it posts an INIT_FAILED state to the controller's tracker, stores the innermost cause's text
 * under the key, and reports the original throwable.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdapterInitTask extends BaseRunnable {

    public final AdQualityController manager;
    public final String name;
    public final Context context;
    public final String key;
    public final List adapters;
    public final AdInitCallback callback;

    public AdapterInitTask(AdQualityController manager, String name, Context context,
    String key, List list, AdInitCallback callback) {
        this.manager = manager;
        this.name = name;
        this.context = context;
        this.key = key;
        this.adapters = list;
        this.callback = callback;
    }

    @Override
    public final void execute2() {
        Logger.logDebugAlways(StringFog.decrypt("", ""),
                StringFog.decrypt("", "") + this.name);
        try {
            // The flag and the wrapper are built once, before the loop, so every descriptor's
            // initialization reports through the same object.
            AtomicBoolean initReported = new AtomicBoolean(false);
            SingleInitCallback adapterCallback = new SingleInitCallback(initReported, this.callback);
            // The cast is unchecked, so a non-NetworkDescriptor element throws ClassCastException
            // and lands in the catch below; descriptors already passed to initAdapter are not
            // undone.
            for (NetworkDescriptor adapter : (List<NetworkDescriptor>) this.adapters) {
                this.manager.initAdapter(this.context, this.key,
                        this.name, adapter, adapterCallback);
            }
        } catch (Throwable t) {

            AdStateTracker tracker = this.manager.connector;

            // The tracker may be null; then no error state is posted, but the cause is still
            // recorded and reported.
            if (tracker != null) {
                TaskRunner.runOrPostToMain(new ErrorStateTask(tracker,
                        this.name, ErrorType.INIT_FAILED));
            }

            // Walks to the innermost cause: a RuntimeException wrapping an IOException stores the
            // IOException's toString, while the full throwable t is what gets reported.
            Throwable cause = t;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            AdQualityController.dataMapOf(this.manager).put(this.key, cause.toString());
            ErrorReporter.logWithFlags(StringFog.decrypt("", ""),
                    StringFog.decrypt("", "") +
                    this.name, t, true, true, false);
        }
    }

}
