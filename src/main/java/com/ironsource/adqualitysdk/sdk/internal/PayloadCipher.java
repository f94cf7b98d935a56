/*
 * Unpacks and decrypts a payload laid out as one length byte, then that many bytes of ephemeral
 * key, then at least 16 bytes of ciphertext. The key material for decryption comes from
 * EcCrypto.hkdf, using the cached key data, the ephemeral key and a context string extended by
 * three bytes. That material, the ephemeral key, the ciphertext and the cached key's string
 * encoded in charset all go to EcCrypto.decrypt.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.nio.charset.Charset;
import java.util.Arrays;

public abstract class PayloadCipher {
    public static final Charset charset = Charset.forName(StringFog.decrypt("", ""));

    public static byte[] decryptPayload(byte[] encryptedData, CachedKey cachedKey, EcCrypto cryptoHelper) {
        byte[] newEncryptedData = encryptedData;
        String exceptionMsg;
        // The minimum length is checked first, so reading index 0 below is always in bounds.
        if (newEncryptedData.length < 29) {
            throw new IllegalArgumentException(MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(newEncryptedData.length)));
        } else {
            // the first byte holds the length of the key that follows it
            int capsLockFlag = newEncryptedData[0] & 0xff;
            // Masking gives a key length from 0 to 255, so captureCode is 1 to 256. For example, a
            // first byte of 65 over 100 input bytes takes the key from bytes 1 to 65 and leaves 34
            // bytes of ciphertext.
            int captureCode = capsLockFlag + 1;
            // Equality passes this check but leaves the ciphertext empty, and that case is then
            // rejected by the 16-byte check.
            if (captureCode > newEncryptedData.length) {
                exceptionMsg = StringFog.decrypt("", "");
                throw new IllegalArgumentException(exceptionMsg);
            } else {
                byte[] ephemeralKey = Arrays.copyOfRange(newEncryptedData, 1, captureCode);
                byte[] encrypted = Arrays.copyOfRange(newEncryptedData, captureCode, newEncryptedData.length);
                if (encrypted.length < 16) {
                    exceptionMsg = StringFog.decrypt("", "");
                    throw new IllegalArgumentException(exceptionMsg);
                } else {
                    byte[] contextBytes = EcCrypto.CONTEXT_BYTES;
                    // The copy is three bytes longer than the context, so a 10-byte context gives
                    // 13 bytes ending in 0, 1, 2.
                    byte[] infoBytes = Arrays.copyOf(contextBytes, contextBytes.length + 3);
                    infoBytes[contextBytes.length] = 0;
                    infoBytes[contextBytes.length + 1] = 1;
                    infoBytes[contextBytes.length + 2] = 2;
                    byte[] keyData = cryptoHelper.hkdf(cachedKey.data, ephemeralKey, infoBytes);
                    byte[] keyBytes = cachedKey.key.getBytes(charset);
                    return cryptoHelper.decrypt(keyData, ephemeralKey, encrypted, keyBytes);
                }
            }
        }
    }
}
