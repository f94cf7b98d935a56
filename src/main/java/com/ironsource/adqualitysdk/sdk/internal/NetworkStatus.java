/*
 * Holds one network's status as an immutable value: four flags and a list of entries. equals and
 * hashCode cover every field, so two statuses with the same flags and equal entry lists in the
 * same order are interchangeable as map keys.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetworkStatus {

    public final List entries;
    public final boolean enabled;

    public final boolean trusted;

    public final boolean verified;

    public final boolean premium;

    public NetworkStatus(final boolean enabled, final boolean trusted, final boolean verified, final boolean premium, final ArrayList entries) {
        this.enabled = enabled;
        this.trusted = trusted;
        this.verified = verified;
        this.premium = premium;
        // Copies the caller's list before wrapping it, so later changes to the passed ArrayList do
        // not show here. A null argument throws NullPointerException from the copy.
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkStatus that = (NetworkStatus) o;

        if (enabled != that.enabled) return false;

        if (trusted != that.trusted) return false;

        if (verified != that.verified) return false;

        if (premium != that.premium) return false;

        // List equality is order-sensitive, so the same entries in a different order make the
        // statuses unequal.
        return entries.equals(that.entries);

    }

    @Override
    public final int hashCode() {
        // The flags are folded in declaration order, then the list. For example, all four true
        // with an empty list (hash 1) gives 1, 32, 993, 30784 and finally 954305.
        int result = (enabled ? 1 : 0);
        result = 31 * result + (trusted ? 1 : 0);
        result = 31 * result + (verified ? 1 : 0);
        result = 31 * result + (premium ? 1 : 0);
        result = 31 * result + entries.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") +
                enabled +
                StringFog.decrypt("", "") +
                trusted +
                StringFog.decrypt("", "") +
                verified +
                StringFog.decrypt("", "") +
                premium +
                StringFog.decrypt("", "") +
                entries +
                '}';
    }
}
