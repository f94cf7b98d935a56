/*
 * Maps SKUs to payloads in a ConcurrentHashMap, so callers on different threads need no extra
 * locking.
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.utils.optional.Optional;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The developer payload of the latest purchase of each SKU.
 */
public final class PayloadStorage {
    private final Map<String, String> payloads = new ConcurrentHashMap<>();

    /**
     * A null payload removes the entry, since ConcurrentHashMap rejects null values; a later
     * purchase of the same SKU overwrites the earlier payload.
     */
    public void putPayload(String sku, String payload) {
        if (payload != null) {
            payloads.put(sku, payload);
        } else {
            payloads.remove(sku);
        }
    }

    public Optional<String> getPayload(String sku) {
        // A null SKU yields empty here, because ConcurrentHashMap.get throws on a null key.
        return sku != null ? Optional.ofNullable(payloads.get(sku)) : Optional.empty();
    }
}
