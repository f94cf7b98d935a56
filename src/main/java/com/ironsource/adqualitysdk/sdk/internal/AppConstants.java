/*
 * Holds a shared log tag and a static helper that turns Base64 text into plaintext bytes with a
 * password-derived key. decrypt decodes the text, parses the IV and salt from hex, derives a
 * 256-bit key from the password with one iteration, and streams the ciphertext through a
 * decrypting cipher into a byte array. Any failure is reported to ErrorReporter under TAG and
 * yields null instead of an exception, so callers must check for null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.util.Base64;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public abstract class AppConstants {

    public static final String TAG = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
    }

    public static byte[] decrypt(String data, String password, String ivHex, String saltHex) {
        try {
            // Flag 0 is Base64.DEFAULT. A decoded payload shorter than 16 bytes makes copyOfRange
            // throw, and the outer catch turns that into a null result.
            byte[] decoded = Base64.decode(data.getBytes(), 0);
            // The first 16 bytes of the payload are skipped
            byte[] cipherText = Arrays.copyOfRange(decoded, 16, decoded.length);
            InputStream stream = null;
            try {
                int length = ivHex.length();
                // Each pair of hex digits becomes one byte: for "0aff" the loop yields 0x0a then
                // 0xff, stored as bytes 10 and -1. An odd-length string makes charAt(i + 1) throw
                // on the last pass, which is caught below.
                byte[] iv = new byte[length / 2];
                for (int i = 0; i < length; i += 2) {
                    iv[i / 2] = (byte) ((Character.digit(ivHex.charAt(i), 16) << 4) + Character.digit(ivHex.charAt(i + 1), 16));
                }

                length = saltHex.length();
                byte[] salt = new byte[length / 2];
                for (int i = 0; i < length; i += 2) {
                    salt[i / 2] = (byte) ((Character.digit(saltHex.charAt(i), 16) << 4) + Character.digit(saltHex.charAt(i + 1), 16));
                }

                Cipher cipher = Cipher.getInstance(StringFog.decrypt("", ""));
                // One iteration and a 256-bit key length; changing either derives a different key,
                // so existing payloads would no longer decrypt.
                PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1, 256);
                // Mode 2 is Cipher.DECRYPT_MODE. Only the first getBlockSize() bytes of the parsed
                // IV are used, so the hex IV must be at least one block long.
                cipher.init(2, SecretKeyFactory.getInstance(StringFog.decrypt("", ""), StringFog.decrypt("", "")).generateSecret(keySpec),
                        new IvParameterSpec(iv, 0, cipher.getBlockSize()));
                stream = new CipherInputStream(new ByteArrayInputStream(cipherText), cipher);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until read returns -1; the cipher's final block is released
                // only when the stream reaches its end, so the loop must run to completion.
                int read = stream.read(buffer);
                while (read > -1) {
                    output.write(buffer, 0, read);
                    read = stream.read(buffer);
                }

                return output.toByteArray();
            } catch (Throwable t) {
                ErrorReporter.logError(TAG, StringFog.decrypt("", ""), t, false);
                return null;
            } finally {
                // Closing in finally releases the stream whether reading succeeded or failed;
                // close errors are ignored so they cannot replace the result.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable t) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), t, false);
            return null;
        }
    }
}
