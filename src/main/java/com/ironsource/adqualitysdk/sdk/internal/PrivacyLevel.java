package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A privacy level a script sets on a {@link ScriptListRecord}, reported by its number.
 */
public enum PrivacyLevel {
    NONE(-1), LEVEL_0(0), LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4), LEVEL_5(5), LEVEL_6(6);

    public final int value;

    PrivacyLevel(int value) {
        this.value = value;
    }
}
