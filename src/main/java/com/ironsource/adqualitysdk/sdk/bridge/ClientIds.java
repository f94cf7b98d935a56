/*
 * Builds three identifier strings from embedded constants when an instance is created, and returns
 * them either as they are or joined in front of caller text. The static block sets the four key
 * chars before any decode call, because decode reads them. withSessionPrefix and withInstallPrefix
 * both go through concatWithSeparator, which puts a decoded separator between the stored
 * identifier and the argument.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

public final class ClientIds {
    /**
     * The four key words of the two-char block decode; they stay zero until initCharTables runs.
     */
    private static char cipherKey1;
    private static char cipherKey2;
    private static char cipherKey3;
    private static char cipherKey4;

    private String sessionId;
    private  String installId;
    private String clientId;

    static {
        // Must come before any decode call, since decode mixes these keys into every round.
        initCharTables();
        decode("", TextUtils.lastIndexOf("", '0', 0, 0) + 16).intern();
    }

    public ClientIds() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // The length passed depends on the sign of uptime: a positive uptime gives 36 - 1 = 35,
        // and zero gives 36.
        this.sessionId = decode("", 36 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern();
        this.installId = decode("", TextUtils.indexOf("", "", 0, 0) + 35).intern();
        this.clientId = decode("", 35 - TextUtils.getOffsetAfter("", 0)).intern();
        decode("", View.getDefaultSize(0, 0) + 15).intern();
    }

    public String withSessionPrefix(String str) {
        return concatWithSeparator(this.sessionId, str);
    }

    public String withInstallPrefix(String str) {
        return concatWithSeparator(this.installId, str);
    }

    /**
     * A null on either side becomes empty, so the result is never null; a null prefix with "x"
     * yields the separator followed by "x".
     */
    private static String concatWithSeparator(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            str = "";
        }
        // getAbsoluteGravity(0, 0) returns 0, so the length is 1 and the separator is a single
        // char.
        StringBuilder append = sb.append(str).append(decode("", 1 - Gravity.getAbsoluteGravity(0, 0)).intern());
        if (str2 == null) {
            str2 = "";
        }
        return append.append(str2).toString();
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public static String getPlatformName() {
        return decode("", Color.red(0) + 15).intern();
    }

    // Decodes an embedded string constant, two chars per block over 16 rounds.
    private static String decode(String str, int i) {
        char[] cArr;
        if (str != null) {
            cArr = str.toCharArray();
        } else {
            cArr = null;
        }
        // One shared lock guards DecodeState.index, so concurrent decodes cannot move each other's
        // position.
        synchronized (DecodeState.lock) {
            char[] cArr2 = new char[cArr.length];
            DecodeState.index = 0;
            char[] cArr3 = new char[2];
            // Reads input two chars at a time, so the input length must be even.
            while (DecodeState.index < cArr.length) {
                cArr3[0] = cArr[DecodeState.index];
                cArr3[1] = cArr[DecodeState.index + 1];
                // The round constant starts at 58224 and drops by 40503 each round, wrapping as an
                // int.
                int i2 = 58224;
                int i3 = 0;
                while (i3 < 16) {
                    char c = cArr3[1];
                    char c2 = cArr3[0];
                    // The char cast keeps only the low 16 bits, so each step wraps modulo 65536.
                    char c3 = (char) (c - ((c2 + i2) ^ ((c2 << 4) + cipherKey2) ^ ((c2 >>> 5) + cipherKey1)));
                    cArr3[1] = c3;
                    int i4 = (c3 + i2) ^ ((c3 << 4) + cipherKey4);
                    cArr3[0] = (char) (c2 - (((c3 >>> 5) + cipherKey3) ^ i4));
                    i3++;
                    i2 -= 40503;
                }
                cArr2[DecodeState.index] = cArr3[0];
                cArr2[DecodeState.index + 1] = cArr3[1];
                DecodeState.index += 2;
            }
            // Keeps only the first i decoded chars, so i must not exceed the buffer length.
            return new String(cArr2, 0, i);
        }
    }

    static void initCharTables() {
        cipherKey2 = (char) 44332;
        cipherKey3 = (char) 28673;
        cipherKey1 = (char) 59201;
        cipherKey4 = (char) 21120;
    }
}
