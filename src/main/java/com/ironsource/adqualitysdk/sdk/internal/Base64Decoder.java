/*
 * Decodes Base64 text into bytes using Base64Table.decodeTable, where a non-negative entry is a
 * 6-bit value. A state variable counts where decoding is inside the current four-character group:
 * states 0 to 3 mean that many data characters are held in saveData, 4 means one padding mark has
 * followed two data characters, and 5 means a padded group is complete. Unpadded tails of two or
 * three characters are accepted at end of input.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class Base64Decoder {
    public static byte[] decode(String str) {
        byte[] inBytes = str.getBytes();
        int inLen = inBytes.length;
        // Assumes three output bytes per four input characters, so 8 characters give a 6-byte
        // buffer. The result is trimmed at the end when padding or skipped characters produce
        // fewer bytes.
        int outLen = inLen * 3 / 4;
        byte[] outBuff = new byte[outLen];
        int[] decodeTable = Base64Table.decodeTable;
        int inPos = 0;
        int state = 0;
        int saveData = 0;
        int outPos = 0;
        while (inPos < inLen) {
            if (state == 0) {
                // fast path: decode whole groups of four characters at once
                while (inPos + 4 <= inLen) {
                    // Packs four 6-bit values into 24 bits as a<<18 | b<<12 | c<<6 | d. A negative
                    // table entry keeps the sign bit set after the OR, so any padding or skipped
                    // character makes the whole value negative.
                    saveData = (decodeTable[inBytes[inPos] & 0xff] << 18) | (decodeTable[inBytes[inPos + 1] & 0xff] << 12)
                            | (decodeTable[inBytes[inPos + 2] & 0xff] << 6) | decodeTable[inBytes[inPos + 3] & 0xff];
                    if (saveData < 0) {
                        // Leaves inPos at the start of the group, so the character-by-character
                        // path below handles the group containing the special character.
                        break;
                    }
                    outBuff[outPos + 2] = (byte) saveData;
                    outBuff[outPos + 1] = (byte) (saveData >> 8);
                    outBuff[outPos] = (byte) (saveData >> 16);
                    outPos += 3;
                    inPos += 4;
                }
                if (inPos >= inLen) {
                    break;
                }
            }
            // -2 marks padding, -1 is skipped
            int decodedChar = decodeTable[inBytes[inPos] & 0xff];
            inPos++;
            switch (state) {
                case 0:
                    if (decodedChar >= 0) {
                        saveData = decodedChar;
                        state++;
                    } else if (decodedChar != -1) {
                        throw new IllegalArgumentException(StringFog.decrypt("", ""));
                    }
                    break;
                case 1:
                    if (decodedChar >= 0) {
                        saveData = (saveData << 6) | decodedChar;
                        state++;
                    } else if (decodedChar != -1) {
                        throw new IllegalArgumentException(StringFog.decrypt("", ""));
                    }
                    break;
                case 2:
                    if (decodedChar >= 0) {
                        saveData = (saveData << 6) | decodedChar;
                        state++;
                    } else if (decodedChar == -2) {
                        // Only 12 bits have arrived (two characters), so shifting right by 4 keeps
                        // the top 8 bits as the single output byte.
                        outBuff[outPos] = (byte) (saveData >> 4);
                        outPos++;
                        // One padding mark after two data characters needs a second padding mark,
                        // which state 4 waits for.
                        state = 4;
                    } else if (decodedChar != -1) {
                        throw new IllegalArgumentException(StringFog.decrypt("", ""));
                    }
                    break;
                case 3:
                    if (decodedChar >= 0) {
                        saveData = (saveData << 6) | decodedChar;
                        outBuff[outPos + 2] = (byte) saveData;
                        outBuff[outPos + 1] = (byte) (saveData >> 8);
                        outBuff[outPos] = (byte) (saveData >> 16);
                        outPos += 3;
                        state = 0;
                    } else if (decodedChar == -2) {
                        // Three characters hold 18 bits; shifting by 10 and by 2 gives the two
                        // complete bytes, and the low 2 bits are dropped.
                        outBuff[outPos + 1] = (byte) (saveData >> 2);
                        outBuff[outPos] = (byte) (saveData >> 10);
                        outPos += 2;
                        // State 5 accepts only skipped characters from here on.
                        state = 5;
                    } else if (decodedChar != -1) {
                        throw new IllegalArgumentException(StringFog.decrypt("", ""));
                    }
                    break;
                case 4:
                    if (decodedChar == -2) {
                        state++;
                    } else if (decodedChar != -1) {
                        throw new IllegalArgumentException(StringFog.decrypt("", ""));
                    }
                    break;
                case 5:
                    if (decodedChar != -1) {
                        // Any data or padding character after a completed padded group is
                        // rejected.
                        throw new IllegalArgumentException(StringFog.decrypt("", ""));
                    }
                    break;
                default:
                    break;
            }
        }
        // A single leftover character (6 bits, state 1) cannot form a byte, and a lone padding
        // mark (state 4) is incomplete, so both throw. States 2 and 3 flush the bits they hold as
        // if padding were present.
        switch (state) {
            case 1:
            case 4:
                throw new IllegalArgumentException(StringFog.decrypt("", ""));
            case 2:
                outBuff[outPos] = (byte) (saveData >> 4);
                outPos++;
                break;
            case 3:
                outBuff[outPos] = (byte) (saveData >> 10);
                outBuff[outPos + 1] = (byte) (saveData >> 2);
                outPos += 2;
                break;
            default:
                break;
        }
        // The buffer is returned as is only when it was filled exactly. Otherwise, for example 4
        // characters with two padding marks give outLen 3 but outPos 1, so one byte is copied into
        // a new array.
        if (outPos == outLen) {
            return outBuff;
        }
        byte[] result = new byte[outPos];
        System.arraycopy(outBuff, 0, result, 0, outPos);
        return result;
    }
}
