/*
 * Holds an enabled flag, a list of items, a label and a detail as an immutable value. The
 * constructor copies the items into an unmodifiable list, so later changes to the caller's list do
 * not show here. equals and hashCode both cover all four fields, with null-safe handling of label
 * and detail.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SettingsSnapshot {
    public final List items;
    public final String label;
    public final String detail;
    public final boolean enabled;

    public SettingsSnapshot(boolean enabled, List items, String label, String detail) {
        this.enabled = enabled;
        // Copying through new ArrayList throws NullPointerException when items is null.
        this.items = Collections.unmodifiableList(new ArrayList(items));
        this.label = label;
        this.detail = detail;
    }

    public final String toString() {
        return StringFog.decrypt("", "") + enabled + StringFog.decrypt("", "") + items + StringFog.decrypt("", "") + label + '\'' + StringFog.decrypt("", "") + detail + '\'' + '}';
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requiring an exact class match, rather than instanceof, keeps equals symmetric.
        if (o != null && SettingsSnapshot.class == o.getClass()) {
            SettingsSnapshot that = (SettingsSnapshot) o;
            if (this.enabled != that.enabled) {
                return false;
            } else if (!this.items.equals(that.items)) {
                return false;
            } else if (this.label != null ? !this.label.equals(that.label) : that.label != null) {
                return false;
            } else {
                return this.detail != null ? this.detail.equals(that.detail) : that.detail == null;
            }
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Example: enabled true, empty items (hash 1), and null label and detail give 1, then 32,
        // then 992, then 30752.
        int result = this.enabled ? 1 : 0;
        result = 31 * result + this.items.hashCode();
        result = 31 * result + (this.label != null ? this.label.hashCode() : 0);
        result = 31 * result + (this.detail != null ? this.detail.hashCode() : 0);
        return result;
    }
}
