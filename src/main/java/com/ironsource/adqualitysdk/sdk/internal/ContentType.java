package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The kind of ad content a script sets on an {@link AdContentHandler}, reported by its number.
 */
public enum ContentType {
    UNKNOWN(-1), TYPE_0(0), TYPE_1(1), TYPE_2(2), TYPE_3(3), TYPE_4(4), TYPE_5(5), TYPE_6(6), TYPE_7(7);

    public final int value;

    ContentType(int value) {
        this.value = value;
    }
}
