package com.ironsource.adqualitysdk.sdk.internal;

/**
 * How a {@link TargetingRule} compares a value with its list: any value, one of the list, a version
 * below the first entry, a version at or above it.
 */
public enum RuleComparison {
    ANY,
    CONTAINS,
    LESS,
    GREATER_EQUAL
}
