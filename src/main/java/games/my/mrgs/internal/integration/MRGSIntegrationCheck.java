/*
 * A per-class cache of DiagnosticInfo objects. The first getDiagnosticInfo call for a class builds
 * one through its no-argument constructor, even a private one. Later calls return that same
 * instance.
 */
package games.my.mrgs.internal.integration;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one diagnostic record of each kind, made on first use.
 */
public final class MRGSIntegrationCheck {
    private static final Map<Class<?>, DiagnosticInfo> infos = new ConcurrentHashMap<>();

    private MRGSIntegrationCheck() {
    }

    public static <T extends DiagnosticInfo> T getDiagnosticInfo(Class<T> type) {
        // computeIfAbsent creates at most one instance per class, even under concurrent calls. A
        // failing constructor throws IllegalArgumentException and caches nothing.
        return type.cast(infos.computeIfAbsent(type, MRGSIntegrationCheck::create));
    }

    private static DiagnosticInfo create(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (DiagnosticInfo) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("MRGSIntegrationCheck: cannot create " + type.getName(), e);
        }
    }
}
