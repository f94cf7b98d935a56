/*
 * Acts as a try/catch parse rule. It runs the first rule in a child AdCache scope. If that throws,
 * it records itself in the caller's cache and runs the second rule in a scope where the throwable
 * is bound under the tag's normalized text. equals and hashCode combine the three parts. getWeight
 * and getDepth report sizes, and the depth is nonzero only once this rule has caught an error in
 * the given cache.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.HashMap;

public final class FallbackChain extends ParseRule {
    public final RequestKey first;
    public final RequestKey second;
    public final TextExpression tag;

    public FallbackChain(RequestKey first, RequestKey second, TextExpression tag) {
        this.first = first;
        this.second = second;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        FallbackChain that = (FallbackChain) o;
        if (this.first != null ? !this.first.equals(that.first) : that.first != null) return false;
        if (this.second != null ? !this.second.equals(that.second) : that.second != null) return false;
        if (this.tag != null) return this.tag.equals(that.tag);
        return that.tag == null;
    }

    @Override
    public final int hashCode() {
        // Hashes the contents of each key's keyExpressions array instead of calling
        // RequestKey.hashCode.
        int result = this.first != null ? Arrays.hashCode(this.first.keyExpressions) : 0;
        result = 31 * result + (this.second != null ? Arrays.hashCode(this.second.keyExpressions) : 0);
        result = 31 * result + (this.tag != null ? this.tag.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + this.first + StringFog.decrypt("", "") + this.tag + StringFog.decrypt("", "") + this.second;
    }

    /**
     * Runs the first sequence in a child scope; if it throws, records this rule
     * and runs the second sequence with the error bound to the tag's name.
     */
    @Override
    public final BoolResult parse(AdCache callback, AdSession bridge) {
        try {
            final ParseRule first = this.first;
            // The first rule gets a fresh AdCache with an empty map that wraps the caller's cache;
            // a null first rule skips straight to the null result without running the second.
            if (first != null) return first.parseWithTracking(new AdCache(new HashMap(), callback, false), bridge);
        } catch (Throwable th) {
            if (this.second != null) {
                // This entry in the caller's registered set is what getDepth checks later.
                callback.registered.add(this);
                HashMap hashMap = new HashMap();
                if (tag != null) {
                    // The binding key is the tag text passed through StringNormalizer.normalize;
                    // with no tag, the second rule runs with an empty binding map.
                    hashMap.put(StringNormalizer.normalize(tag.text), th);
                }
                return this.second.parseWithTracking(new AdCache(hashMap, callback, false), bridge);
            }
        }
        // Reached when the first rule is null, or when it throws and there is no second rule, in
        // which case the throwable is dropped.
        return new BoolResult(null);
    }

    @Override
    public final int getWeight() {
        // Needs both rules set; for example, weights 3 and 2 give 4.
        return (this.first.getWeight() + this.second.getWeight()) - 1;
    }

    @Override
    public final int getDepth(final AdCache runtime) {
        // For example, a first rule of weight 3 gives depth 2 after a caught error and 0 before.
        return runtime.registered.contains(this) ? this.first.getWeight() - 1 : 0;
    }
}
