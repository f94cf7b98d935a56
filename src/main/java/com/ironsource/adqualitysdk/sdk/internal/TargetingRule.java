/*
 * Parses a targeting condition from JSON and tests strings against it. The constructor maps a type
 * field to a RuleComparison, splits a value field into a list, and keeps an optional fallback key.
 * matches then applies the comparison to a candidate value. A missing or unknown type becomes
 * CONTAINS, and matches returns false after logging any exception.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class TargetingRule {
    public static final String TAG = StringFog.decrypt("", "");
    public static final String TYPE_VALUE_ONE;
    public static final String TYPE_VALUE_TWO;
    public static final String TYPE_VALUE_THREE;

    public final RuleComparison comparison;
    public final List values;
    public final String fallbackKey;

    static {
        // The first three decrypt results are discarded; only the last three are kept, as the
        // recognised type names.
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        TYPE_VALUE_ONE = StringFog.decrypt("", "");
        TYPE_VALUE_TWO = StringFog.decrypt("", "");
        TYPE_VALUE_THREE = StringFog.decrypt("", "");
    }

    public TargetingRule(JSONObject json) {
        String type = json.optString(StringFog.decrypt("", ""));
        int index;
        // The hashCode switch only preselects a branch; equals confirms the string, so a different
        // string with the same hash still ends with index -1.
        switch (type.hashCode()) {
            case 92611485:
                if (type.equals(TYPE_VALUE_ONE)) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 93621297:
                if (type.equals(TYPE_VALUE_TWO)) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 96946943:
                if (type.equals(TYPE_VALUE_THREE)) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index 0 maps to ANY, 1 to GREATER_EQUAL and 2 to LESS; -1, from a missing or
        // unrecognised type, falls to CONTAINS.
        switch (index) {
            case 0:
                this.comparison = RuleComparison.ANY;
                break;
            case 1:
                this.comparison = RuleComparison.GREATER_EQUAL;
                break;
            case 2:
                this.comparison = RuleComparison.LESS;
                break;
            default:
                this.comparison = RuleComparison.CONTAINS;
                break;
        }
        String valueString = json.optString(StringFog.decrypt("", ""));
        List emptyValues = new ArrayList();
        // An empty value field gives a new empty list; otherwise Arrays.asList wraps the split
        // parts in a fixed-size list, so three separated parts give three entries.
        this.values = !TextUtils.isEmpty(valueString)
                ? Arrays.asList(valueString.split(StringFog.decrypt("", "")))
                : emptyValues;
        String onUndefined = json.optString(StringFog.decrypt("", ""));
        // fallbackKey is null when the field is empty or equals one reserved string; otherwise it
        // holds the field exactly as given.
        this.fallbackKey = !TextUtils.isEmpty(onUndefined) && !onUndefined.equals(StringFog.decrypt("", "")) ? onUndefined : null;
    }

    public final boolean matches(String value) {
        try {
            RuleComparison comparison = this.comparison;
            switch (comparison) {
                case ANY:
                    return true;
                // CONTAINS needs an exact string match in the list, so an empty list never
                // matches.
                case CONTAINS:
                    return this.values.contains(value);
                case LESS:
                    // LESS and GREATER_EQUAL compare only against the first value: with values
                    // [2.0, 3.0], LESS matches when compareVersions(value, 2.0) is negative, and
                    // 3.0 is never consulted.
                    if (this.values.size() > 0) {
                        return ContentUtils.compareVersions(value,
                                (String) this.values.get(0)) < 0;
                    }
                    // an empty list falls through to the same size check below and yields false
                case GREATER_EQUAL:
                    if (this.values.size() > 0) {

                        return ContentUtils.compareVersions(value,
                                (String) this.values.get(0)) >= 0;
                    }
                default:
                    return false;
            }
        } catch (Exception e) {
            // An exception from the comparison is logged, and the method then returns false below.
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), e, false);
        }
        return false;
    }
}
