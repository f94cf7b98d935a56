/*
 * Key for MethodResolver's method cache: a class, a method name and the list of argument classes,
 * compared and hashed on all three so equal lookups share one map entry.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class MethodCacheKey {
    public final Class keyClass;
    public final String name;
    public final ArrayList parameters;

    public MethodCacheKey(Object obj, String str, ArrayList arrayList) {
        // A Class target keys on itself and any other object on its runtime class, so calls on two
        // instances of one class share an entry; a null obj throws NullPointerException.
        if (obj instanceof Class) {
            this.keyClass = (Class) obj;
        } else {
            this.keyClass = obj.getClass();
        }
        this.name = str;
        this.parameters = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MethodCacheKey otherKey = (MethodCacheKey) obj;
        if (this.keyClass.equals(otherKey.keyClass) && this.name.equals(otherKey.name)) {
            return this.parameters.equals(otherKey.parameters);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes as (class hash * 31 + name hash) * 31 + list hash, consistent with equals; the
        // list hash depends on element order.
        return this.parameters.hashCode() + ((this.name.hashCode() + (this.keyClass.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringFog.decrypt("", ""));
        StringBuilder append = sb.append(StringFog.decrypt("", "")).append(this.keyClass);
        StringBuilder append2 = append.append(StringFog.decrypt("", "")).append(this.name).append('\'');
        StringBuilder append3 = append2.append(StringFog.decrypt("", "")).append(this.parameters);
        return append3.append('}').toString();
    }
}
