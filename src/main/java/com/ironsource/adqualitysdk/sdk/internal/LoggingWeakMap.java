/*
 * A WeakHashMap of views to weak references, seeded with the entries of an existing map, that
 * reports each put through the AdModuleConfig before storing the entry.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class LoggingWeakMap extends WeakHashMap<View, WeakReference> implements CallbackHolder {
    public final AdModuleConfig logger;
    public final ResponseSink logKey;

    public LoggingWeakMap(AdModuleConfig adModuleConfig, WeakHashMap weakHashMap, ResponseSink responseSink) {
        super(weakHashMap);
        this.logger = adModuleConfig;
        this.logKey = responseSink;
    }

    @Override // java.util.WeakHashMap, java.util.AbstractMap, java.util.Map
    public final WeakReference put(View view, WeakReference weakReference) {
        // The event carries the map itself, the sink, and the key and value. It is sent before the
        // entry is stored, so it fires even when the key is already present.
        this.logger.sendEvent(this, this.logKey, StringFog.decrypt("", ""), new Object[]{view, weakReference});
        return super.put(view, weakReference);
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.CallbackHolder
    public final Object getCallback() {
        return this;
    }
}
