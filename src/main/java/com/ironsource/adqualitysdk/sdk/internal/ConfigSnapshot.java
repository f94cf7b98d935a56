/*
 * Value object pairing two flags with a read-only copy of an entry list, with equality, hashing
 * and string form all based on those three fields.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigSnapshot {
    public final boolean isEnabled;
    public final boolean isLimited;
    public final List entries;

    public ConfigSnapshot(boolean enabled, boolean limited, ArrayList entries) {
        this.isEnabled = enabled;
        this.isLimited = limited;
        // Copying before wrapping keeps later changes to the caller's list from showing through; a
        // null list makes the ArrayList copy throw.
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means only exact ConfigSnapshot
        // instances can be equal.
        if (o != null && this.getClass() == o.getClass()) {
            ConfigSnapshot other = (ConfigSnapshot) o;
            if (this.isEnabled != other.isEnabled) {
                return false;
            } else if (this.isLimited != other.isLimited) {
                return false;
            } else {
                return this.entries.equals(other.entries);
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Uses a base-31 combination; for example enabled true and limited false gives (1*31+0)*31
        // = 961 plus the entries hash.
        return (((this.isEnabled ? 1 : 0) * 31 + (this.isLimited ? 1 : 0)) * 31 + this.entries.hashCode());
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + this.isEnabled + StringFog.decrypt("", "") + this.isLimited + StringFog.decrypt("", "") + this.entries + "}";
    }
}
