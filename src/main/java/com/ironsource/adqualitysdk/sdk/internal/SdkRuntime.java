/*
 * Holds per-instance runtime state: the Android context, a new RootDetector and TamperDetector, a
 * read-only copy of the server list, and a single-thread executor. Tasks submitted to that
 * executor run one at a time in submission order. TYPE_CODES is a shared read-only map from fixed
 * keys to the codes 1 or 2.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkRuntime {

    public final Context context;
    public final RootDetector sessionStore;
    public final TamperDetector paramStore;
    public final List servers;
    public final ExecutorService executor;
    public static final Map TYPE_CODES;

    static {

        Map map = new HashMap();
        map.put(StringFog.decrypt("", ""
        ), 1);
        map.put(StringFog.decrypt("", ""
        ), 2);
        map.put(StringFog.decrypt("", ""
        ), 1);
        map.put(StringFog.decrypt("", ""
        ), 2);
        TYPE_CODES = Collections.unmodifiableMap(map);
    }

    public SdkRuntime(Context host, List servers) {

        RootDetector sessionStore = new RootDetector();
        TamperDetector paramStore = new TamperDetector();
        this.context = host;
        this.sessionStore = sessionStore;
        this.paramStore = paramStore;
        // The list is copied before wrapping, so later changes to the caller's list are not seen
        // here.
        this.servers = Collections.unmodifiableList(new ArrayList(servers));
        executor = Executors.newSingleThreadExecutor();
    }
}
