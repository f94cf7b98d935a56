/*
 * Combines device checks into one scored result and decrypts response payloads with short-lived
 * cached keys. init builds an SdkRuntime over four collectors from the application context and
 * runs computeResult once; later calls to computeResult replace cachedResult each time.
 * decodeWithKey takes a key out of the SessionCache and hands it, together with the EcCrypto
 * instance, to PayloadCipher.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SecurityClient {

    public final EcCrypto deviceInfo;
    public final ByteArrayCache networkInfo;
    public final SdkConfig config;
    public final SessionCache sessionCache;
    public final RequestEvaluator evaluator;
    public SdkRuntime resolver;
    /**
     * Volatile, so a result published by computeResult on one thread is visible to readers on
     * another. It starts as a result built from an empty ResultBuilder, so it is never null before
     * init.
     */
    public volatile InitResult cachedResult;
    public Context appContext;

    public SecurityClient(SdkConfig config) {
        this.deviceInfo = new EcCrypto();
        this.cachedResult = new InitResult(new ResultBuilder());
        this.config = config;
        this.networkInfo = new ByteArrayCache();
        this.evaluator = new RequestEvaluator(this.deviceInfo, this.networkInfo, config);
        this.sessionCache = new SessionCache();
    }

    // Creates the runtime with all collectors and computes the first result
    public final void init(Context context) {
        // The application context is kept rather than the caller's context, so an Activity passed
        // in is not held.
        this.appContext = context.getApplicationContext();
        this.resolver = new SdkRuntime(this.appContext, Arrays.asList(
            new NetworkInfoCollector(this.appContext),
            new DeviceAdapterSource(this.appContext),
            new InstalledAppsDetector(this.appContext),
            new LogAdapterSource(this.appContext)
        ));
        computeResult();
    }

    // Compute + cache init results from all collectors
    public final InitResult computeResult() {
        SdkRuntime res = this.resolver;
        // computeResult requires init to have run first; before that resolver is null and the call
        // throws.
        if (res == null) {
            throw new IllegalStateException(StringFog.decrypt("", ""));
        }

        ArrayList<String> summaryErrors = new ArrayList<>();
        ArrayList<Integer> allItems = new ArrayList<>();

        ConfigSnapshot installResult;
        // A failing check does not abort the result: its message is recorded and a fallback is
        // used instead. Here the fallback has both flags true and the single code 7; in the block
        // below, all four flags are true with code 21. In both cases the fallback adds nothing to
        // the risk score.
        try {
            installResult = RootDetector.detect(res.context);
        } catch (Exception e) {
            summaryErrors.add(StringFog.decrypt("", "") + e.getMessage());
            ArrayList<Integer> fb = new ArrayList<>();
            fb.add(7);
            installResult = new ConfigSnapshot(true, true, fb);
        }
        allItems.addAll(installResult.entries);

        NetworkStatus securityResult;
        try {
            securityResult = res.paramStore.collect(res.context);
        } catch (Exception e) {
            summaryErrors.add(StringFog.decrypt("", "") + e.getMessage());
            ArrayList<Integer> fb = new ArrayList<>();
            fb.add(21);
            securityResult = new NetworkStatus(true, true, true, true, fb);
        }
        allItems.addAll(securityResult.entries);

        HashMap traffic = new HashMap<>();
        ArrayList<Integer> networkItems = new ArrayList<>();
        ArrayList<Integer> motionItems = new ArrayList<>();
        ArrayList<AdapterEntry> sensorItems = new ArrayList<>();

        // Each collector runs on its own. One that throws gets a disabled, empty entry, so it adds
        // no risk and no codes, and the loop goes on with the rest.
        for (DataCollector col : (List<DataCollector>) res.servers) {
            try {
                SettingsSnapshot result = col.collect();
                sensorItems.add(new AdapterEntry(col.getName(), result));
                // allItems receives every code, including those the grouping below skips.
                allItems.addAll(result.items);
                if (!result.enabled && result.detail != null) {
                    summaryErrors.add(col.getName() + StringFog.decrypt("", "") + result.detail);
                }
                if (result.label != null) {
                    traffic.put(col.getName(), result.label);
                }
                col.getName();
                // Codes 60 to 64 go to motionItems and 50 to 56 to networkItems; the listed codes
                // in the 30s and 40s, and any other value, join no group. Example: items [31, 52,
                // 63, 70] give networkItems [52] and motionItems [63].
                for (Integer code : (List<Integer>) result.items) {
                    int value = code;
                    // These codes are not sorted into either group
                    if (value == 30 || value == 31 || value == 33 || value == 32 || value == 40
                            || value == 42 || value == 44 || value == 41) {
                        continue;
                    }
                    if (value == 63 || value == 64 || value == 61 || value == 62 || value == 60) {
                        motionItems.add(code);
                    } else if (value >= 50 && value <= 56) {
                        networkItems.add(code);
                    }
                }
            } catch (Exception e) {
                summaryErrors.add(col.getName() + StringFog.decrypt("", "") + e.getMessage());
                sensorItems.add(new AdapterEntry(col.getName(), new SettingsSnapshot(false, Collections.<Integer>emptyList(), null, null)));
            }
        }

        boolean isInstalled = installResult.isEnabled;
        boolean rooted = installResult.isLimited;
        boolean emulated = securityResult.enabled;
        boolean debugged = securityResult.trusted;
        boolean hooked = securityResult.verified;
        boolean tampered = securityResult.premium;
        // Risk adds 1 for each of the two root-check flags that is false and 2 when all four
        // runtime flags are false. Each enabled collector then adds its TYPE_CODES weight, or 1
        // when it has none. Example: isEnabled false, isLimited true, all four flags false and one
        // enabled collector without a weight give 1 + 0 + 2 + 1 = 4.
        int risk = (isInstalled ? 0 : 1) + (rooted ? 0 : 1);
        if (!emulated && !debugged && !hooked && !tampered) {
            risk += 2;
        }
        for (AdapterEntry result : sensorItems) {
            if (result.result.enabled) {
                Integer weight = (Integer) SdkRuntime.TYPE_CODES.get(result.name);
                risk += weight != null ? weight : 1;
            }
        }

        ResultBuilder summary = new ResultBuilder();
        // The score goes into version, the motion codes into warnings and the network codes into
        // codes.
        summary.version = risk;
        summary.warnings = motionItems;
        summary.codes = networkItems;
        summary.attributes = traffic;
        summary.ids = allItems;
        summary.errors = summaryErrors;
        InitResult result = new InitResult(summary);
        this.cachedResult = result;
        return result;
    }

    // Payload decryption with a cached, unexpired key
    public final byte[] decodeWithKey(byte[] payload, String keyId) {
        SessionCache cache = this.sessionCache;
        // The key is removed before its age is checked, so each key serves at most one decode and
        // an expired key is discarded as well. Example: a key stored at t and read at t plus six
        // minutes is 360000 ms old, which exceeds the 300000 ms TTL, so the call throws.
        CachedKey entry = (CachedKey) cache.entries.remove(keyId);
        if (entry != null && System.currentTimeMillis() - entry.timestamp > cache.ttlMillis) {
            entry = null;
        }
        if (entry == null) throw new IllegalStateException(MessageFormatter.format("", "", new StringBuilder(), keyId));
        return PayloadCipher.decryptPayload(payload, entry, this.deviceInfo);
    }
}
