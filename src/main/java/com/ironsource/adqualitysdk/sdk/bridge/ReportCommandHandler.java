/*
 * Stores and returns a fixed set of session and device attributes through a single name-based
 * entry point, and can emit them as a JSON object. execute first turns the incoming method name
 * into an integer command. It matches on the name's hashCode, then confirms with equals against a
 * name built at run time by one of two static string builders. A second switch then stores the
 * first parameter into a field, returns a field, or returns the JSON snapshot. Both builders keep
 * shared counters in static holder classes and do all their work inside synchronized blocks on
 * those holders' locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep the last value set for each attribute; every field starts as null and stays null
 * until its setter command runs.
 */
public class ReportCommandHandler extends BaseComponent implements CommandHandler {
    /**
     * Character table that decodeString slices by offset and length; it is read, never written.
     */
    private static char[] encodedChars = {};
    /**
     * These three masks are XORed into every character decryptString produces, after the rolling
     * key is applied.
     */
    private static long xorLong = 0L;
    private static int xorInt = 0;
    private static char xorChar = '\u7d65';
    private String sessionId;
    private String appKey;
    private String userAgent;
    private String deviceId;
    private String bundleId;
    private String countryCode;
    private String platform;
    private String osVersion;
    private String sdkVersion;
    /**
     * token, status and payload can be set and read through execute, but toJson does not include
     * them.
     */
    private String token;
    private String status;
    private String payload;

    @Override
    public final Object execute(String methodName, List<Object> params, BridgeContext context) {
        int command;
        // The hash only narrows the choice to one candidate; the equals check in each case must
        // still pass, otherwise command becomes -1 and the call returns null.
        switch (methodName.hashCode()) {
            case -2118395364:
                // The expected name is rebuilt on every call; equals compares content, so intern
                // only affects which String instance is compared, not the outcome.
                if (methodName.equals(decodeString("", true, new int[]{}).intern())) {
                    command = 7;
                    break;
                }
                command = -1;
                break;
            case -2061646392:
                if (methodName.equals(decodeString("", false, new int[]{}).intern())) {
                    command = 12;
                    break;
                }
                command = -1;
                break;
            case -1670022962:
                // The char and int arguments come from framework calls on fixed inputs:
                // getCapsMode with no requested modes yields 0, and resolveOpacity(0, 0) returns
                // 0, so keyOffset here is 1677509915.
                if (methodName.equals(decryptString("", (char) TextUtils.getCapsMode("", 0, 0),
                        "",
                        Drawable.resolveOpacity(0, 0) + 1677509915, "\0\0\0\0").intern())) {
                    command = 20;
                    break;
                }
                command = -1;
                break;
            case -1616003519:
                if (methodName.equals(decodeString("", false, new int[]{}).intern())) {
                    command = 3;
                    break;
                }
                command = -1;
                break;
            case -1585083924:
                if (methodName.equals(decodeString("", false, new int[]{}).intern())) {
                    command = 4;
                    break;
                }
                command = -1;
                break;
            case -1581443134:
                // resolveOpacity(0, 0) yields 0 and resolveSize(0, 0) yields 0, so seedMask is 0
                // and keyOffset is 1070563206.
                if (methodName.equals(decryptString("", (char) Drawable.resolveOpacity(0, 0),
                        "",
                        1070563206 - View.resolveSize(0, 0), "\0\0\0\0").intern())) {
                    command = 21;
                    break;
                }
                command = -1;
                break;
            case -1448564938:
                if (methodName.equals(decodeString("", true, new int[]{}).intern())) {
                    command = 19;
                    break;
                }
                command = -1;
                break;
            case -1295434132:
                if (methodName.equals(decryptString("", (char) (TextUtils.getTrimmedLength("") + 1899),
                        "",
                        TextUtils.indexOf("", "", 0), "\0\0\0\0").intern())) {
                    command = 22;
                    break;
                }
                command = -1;
                break;
            case -1207642840:
                if (methodName.equals(decodeString("", true, new int[]{}).intern())) {
                    command = 6;
                    break;
                }
                command = -1;
                break;
            case -1027873480:
                if (methodName.equals(decodeString("", true, new int[]{}).intern())) {
                    command = 10;
                    break;
                }
                command = -1;
                break;
            case -869156349:
                if (methodName.equals(decodeString("", false, new int[]{}).intern())) {
                    command = 24;
                    break;
                }
                command = -1;
                break;
            case -841872307:
                if (methodName.equals(decodeString("", false, new int[]{}).intern())) {
                    command = 2;
                    break;
                }
                command = -1;
                break;
            case -587837303:
                if (methodName.equals(decodeString("", false, new int[]{}).intern())) {
                    command = 16;
                    break;
                }
                command = -1;
                break;
            case -75693804:
                if (methodName.equals(decodeString("", true, new int[]{}).intern())) {
                    command = 1;
                    break;
                }
                command = -1;
                break;
            case 476302072:
                {
                    // The nested comparison reduces the friction to -1, 0 or 1 before the
                    // addition, so a positive friction gives a seedMask of 15344.
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (methodName.equals(decryptString("",
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 15343),
                            "",
                            ViewConfiguration.getMaximumFlingVelocity() >> 16, "\0\0\0\0").intern())) {
                        command = 23;
                        break;
                    }
                    command = -1;
                    break;
                }
            case 684328276:
                if (methodName.equals(decodeString("", true, new int[]{}).intern())) {
                    command = 13;
                    break;
                }
                command = -1;
                break;
            case 1014959530:
                {
                    // The volume is likewise reduced to its sign; a minimum volume of 0 leaves the
                    // seedMask at 35841.
                    float minVolume = AudioTrack.getMinVolume();
                    if (methodName.equals(decryptString("",
                            (char) (35841 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                            "",
                            View.MeasureSpec.getSize(0), "\0\0\0\0").intern())) {
                        command = 18;
                        break;
                    }
                    command = -1;
                    break;
                }
            case 1076166944:
                if (methodName.equals(decryptString("", (char) (KeyEvent.getDeadChar(0, 0) + 59084),
                        "",
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 529417159, "\0\0\0\0").intern())) {
                    command = 9;
                    break;
                }
                command = -1;
                break;
            case 1243605525:
                {
                    // A positive CPU time gives a sign of 1, so the seedMask becomes 15118; a zero
                    // time would give 15119.
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (methodName.equals(decryptString("",
                            (char) (15119 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            "",
                            TextUtils.indexOf("", ""), "\0\0\0\0").intern())) {
                        command = 17;
                        break;
                    }
                    command = -1;
                    break;
                }
            case 1330288580:
                // The cast to byte keeps only the low eight bits of the meta-state mask before 1
                // is added.
                if (methodName.equals(decryptString("", (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                        "",
                        ViewConfiguration.getScrollBarSize() >> 8, "\0\0\0\0").intern())) {
                    command = 11;
                    break;
                }
                command = -1;
                break;
            case 1390601082:
                if (methodName.equals(decryptString("", (char) TextUtils.getCapsMode("", 0, 0),
                        "", View.MeasureSpec.getMode(0), "\0\0\0\0").intern())) {
                    command = 14;
                    break;
                }
                command = -1;
                break;
            case 1799130848:
                if (methodName.equals(decodeString("", true, new int[]{}).intern())) {
                    command = 5;
                    break;
                }
                command = -1;
                break;
            case 1850298156:
                if (methodName.equals(decodeString("", false, new int[]{}).intern())) {
                    command = 8;
                    break;
                }
                command = -1;
                break;
            case 1951713542:
                if (methodName.equals(decryptString("", (char) Color.green(0),
                        "", Color.blue(0), "\0\0\0\0").intern())) {
                    command = 15;
                    break;
                }
                command = -1;
                break;
            case 1984415776:
                if (methodName.equals(decodeString("", true, new int[]{}).intern())) {
                    command = 0;
                    break;
                }
                command = -1;
                break;
            default:
                command = -1;
                break;
        }
        // From 0 to 23, even commands store params[0] and odd commands return the matching field;
        // 24 returns the JSON snapshot and -1 falls through to null.
        switch (command) {
            case 0:
                // getArgument is asked for the value at index 0 as a String; whatever it yields,
                // including null, replaces the stored session id.
                setSessionId(getArgument(params, 0, String.class));
                break;
            case 1:
                return getSessionId();
            case 2:
                setUserAgent(getArgument(params, 0, String.class));
                break;
            case 3:
                return getUserAgent();
            case 4:
                setToken(getArgument(params, 0, String.class));
                break;
            case 5:
                return getToken();
            case 6:
                setAppKey(getArgument(params, 0, String.class));
                break;
            case 7:
                return getAppKey();
            case 8:
                setDeviceId(getArgument(params, 0, String.class));
                break;
            case 9:
                return getDeviceId();
            case 10:
                setBundleId(getArgument(params, 0, String.class));
                break;
            case 11:
                return getBundleId();
            case 12:
                setCountryCode(getArgument(params, 0, String.class));
                break;
            case 13:
                return getCountryCode();
            case 14:
                setPlatform(getArgument(params, 0, String.class));
                break;
            case 15:
                return getPlatform();
            case 16:
                setOsVersion(getArgument(params, 0, String.class));
                break;
            case 17:
                return getOsVersion();
            case 18:
                setSdkVersion(getArgument(params, 0, String.class));
                break;
            case 19:
                return getSdkVersion();
            case 20:
                setPayload(getArgument(params, 0, String.class));
                break;
            case 21:
                return getPayload();
            case 22:
                setStatus(getArgument(params, 0, String.class));
                break;
            case 23:
                return getStatus();
            case 24:
                return toJson();
            default:
                break;
        }
        // Setter commands and unknown names both end here, so a null result alone does not tell
        // them apart.
        return null;
    }

    /**
     * Builds a fresh object on each call, so later changes to the fields do not affect JSON that
     * was already returned.
     */
    private JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // putOpt does nothing when the value is null, so unset fields are left out rather than
            // written as JSON null; a new handler yields an empty object.
            jSONObject.putOpt(JsonKeys.SESSION_ID, sessionId);
            jSONObject.putOpt(JsonKeys.APP_KEY, appKey);
            jSONObject.putOpt(JsonKeys.USER_AGENT, userAgent);
            jSONObject.putOpt(JsonKeys.DEVICE_ID, deviceId);
            jSONObject.putOpt(JsonKeys.BUNDLE_ID, bundleId);
            jSONObject.putOpt(JsonKeys.COUNTRY_CODE, countryCode);
            jSONObject.putOpt(JsonKeys.PLATFORM, platform);
            jSONObject.putOpt(JsonKeys.OS_VERSION, osVersion);
            jSONObject.putOpt(JsonKeys.SDK_VERSION, sdkVersion);
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    private void setSessionId(String str) {
        this.sessionId = str;
    }

    private String getSessionId() {
        return this.sessionId;
    }

    private void setAppKey(String str) {
        this.appKey = str;
    }

    private String getAppKey() {
        return this.appKey;
    }

    private void setUserAgent(String str) {
        this.userAgent = str;
    }

    private String getUserAgent() {
        return this.userAgent;
    }

    private void setToken(String str) {
        this.token = str;
    }

    /**
     * Declared as returning Object although it reads a String field; execute returns Object
     * anyway, so callers see the same value.
     */
    private Object getToken() {
        return this.token;
    }

    private void setDeviceId(String str) {
        this.deviceId = str;
    }

    private String getDeviceId() {
        return this.deviceId;
    }

    private void setBundleId(String str) {
        this.bundleId = str;
    }

    private String getBundleId() {
        return this.bundleId;
    }

    private void setCountryCode(String str) {
        this.countryCode = str;
    }

    private String getCountryCode() {
        return this.countryCode;
    }

    private void setPlatform(String str) {
        this.platform = str;
    }

    /**
     * Getters and setters here are not in field order; only the command numbers in execute decide
     * which one runs.
     */
    private String getSdkVersion() {
        return this.sdkVersion;
    }

    private void setOsVersion(String str) {
        this.osVersion = str;
    }

    private String getOsVersion() {
        return this.osVersion;
    }

    private void setSdkVersion(String str) {
        this.sdkVersion = str;
    }

    private String getPlatform() {
        return this.platform;
    }

    private void setPayload(String str) {
        this.payload = str;
    }

    private Object getPayload() {
        return this.payload;
    }

    private void setStatus(String str) {
        this.status = str;
    }

    private Object getStatus() {
        return this.status;
    }

    // Rebuilds an obfuscated string from the shared character table.
    private static String decodeString(String bitString, boolean reverse, int[] layout) {
        try {
            // One byte per output character is expected: a byte equal to 1 adds 1 to that
            // character in the difference step below, and any other value adds nothing.
            byte[] bits = bitString != null ? bitString.getBytes("") : null;
            String result;
            // DecodeState.index is a shared loop counter, so the whole build holds the lock;
            // concurrent calls would otherwise advance each other's position.
            synchronized (DecodeState.lock) {
                // layout must have at least four entries: start offset in the table, output
                // length, a value subtracted from every character, and a rotation count.
                int offset = layout[0];
                int length = layout[1];
                int shift = layout[2];
                int rotation = layout[3];
                char[] table = encodedChars;
                char[] chars = new char[length];
                // The slice is copied so the later steps change only the local buffer and never
                // the shared table.
                System.arraycopy(table, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    // Each output character is twice the table character, plus its bit, minus the
                    // previous output; for table chars 5 and 7 with bits 1 and 0 this gives 11,
                    // then 14 - 11 = 3.
                    while (DecodeState.index < length) {
                        if (bits[DecodeState.index] == 1) {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                        } else {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates the buffer left by rotation places: for "abcde" with rotation 2, head is
                // 3 and the buffer becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int head = length - rotation;
                    System.arraycopy(copy, 0, chars, head, rotation);
                    System.arraycopy(copy, rotation, chars, 0, head);
                }
                // Reversal runs after rotation, so swapping these two steps would change the
                // result for any nonzero rotation.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // The subtraction comes last and uses layout[2], the same value as shift, applied
                // to every character.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - layout[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged; writing it as throw keeps the
            // catch block from needing a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Decrypts an obfuscated string with a rolling key derived from the seed.
    private static String decryptString(String seed, char seedMask, String cipher, int keyOffset, String key) {
        // Null inputs turn into null arrays, and the clone calls below need seed and key to be
        // non-null with at least four characters each.
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] cipherChars = cipher != null ? cipher.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String result;
        synchronized (DecryptState.lock) {
            // The seed and key arrays are cloned, so the caller's strings are not involved in the
            // updates that follow.
            char[] state = seedChars.clone();
            char[] carry = keyChars.clone();
            // Only the first state character is mixed with seedMask.
            state[0] = (char) (seedMask ^ state[0]);
            // The compound char addition wraps modulo 65536, so a large keyOffset such as
            // 1677509915 adds only its low 16 bits to carry[2].
            carry[2] += (char) keyOffset;
            int length = cipherChars.length;
            char[] output = new char[length];
            DecryptState.index = 0;
            // Each step reads state[i % 4] and carry[(i + 2) % 4], then writes carry and state at
            // (i + 3) % 4; at i = 0 it reads state[0] and carry[2] and writes index 3.
            while (DecryptState.index < length) {
                int carryIndex = (DecryptState.index + 2) % 4;
                int stateIndex = (DecryptState.index + 3) % 4;
                // The remainder by 65535 keeps the new value within the char range; the division
                // on the next line keeps the quotient as the next carry.
                DecryptState.value = (char) ((state[DecryptState.index % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);
                state[stateIndex] = DecryptState.value;
                int position = DecryptState.index;
                char cipherChar = cipherChars[DecryptState.index];
                // The XOR with xorLong widens the expression to long, and the char cast keeps only
                // the low 16 bits as the output character.
                output[position] = (char) (int) (state[stateIndex] ^ cipherChar ^ xorLong ^ xorInt ^ xorChar);
                DecryptState.index++;
            }
            // The string is built while the lock is still held, and then returned after the lock
            // is released.
            result = new String(output);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast only satisfies the generic type, so the original throwable, whatever
        // its class, is thrown; the declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
