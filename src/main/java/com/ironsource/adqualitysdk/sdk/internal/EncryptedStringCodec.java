/*
 * Encrypts and decrypts strings with a symmetric key built once in the constructor, from a
 * password-based key factory or, if that fails, from a message digest. The constructor then calls
 * initCiphers, which builds one encrypting and one decrypting cipher from that key, and encrypt
 * and decrypt reuse those two instances. encrypt and decrypt are synchronized on the instance, so
 * they never run at the same time. A known prefix is added before encryption and checked after
 * decryption, so output from a wrong key or corrupted input is rejected rather than returned.
 * After a cipher failure both ciphers are rebuilt, so the next call starts from a freshly
 * initialized state.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts and decrypts strings with a key derived from the given salt and password parts (1024 iterations, 256 bits); falls back to a digest of the password parts if derivation fails. */
public final class EncryptedStringCodec
{
    /**
     * Used both to encode in encrypt and to decode in decrypt; the two must match for the prefix
     * check to succeed.
     */
    public static final String CHARSET_NAME;
    public static final String TRANSFORMATION;
    /**
     * Prepended to every plaintext in encrypt; decrypt accepts a result only if the decrypted text
     * starts with this string.
     */
    public static final String PREFIX;
    public static final byte[] EMPTY_IV;

    static
    {
        StringFog.decrypt("", "");
        CHARSET_NAME = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        TRANSFORMATION = StringFog.decrypt("", "");
        PREFIX = StringFog.decrypt("", "");
        EMPTY_IV = new byte[] {};
    }

    /**
     * Set once in the constructor; initCiphers reads it each time it rebuilds the two ciphers.
     */
    public final SecretKeySpec secretKey;
    /**
     * Not final because initCiphers replaces both cipher fields on every call, including after
     * each failure.
     */
    public Cipher encryptCipher;
    public Cipher decryptCipher;

    /**
     * Takes the salt and three password parts; the parts are concatenated in order, so the same
     * pieces in a different order produce a different key.
     */
    public EncryptedStringCodec(byte[] paramArrayOfByte, String paramString1, String paramString2, String paramString3)
    {
        byte[] keyData;
        try
        {
            SecretKeyFactory paramString12 = SecretKeyFactory.getInstance(StringFog.decrypt("", ""));
            StringBuilder sb = new StringBuilder();
            sb.append(paramString1).append(paramString2).append(paramString3);
            String combined = sb.toString();
            char[] chars = combined.toCharArray();
            // The iteration count of 1024 and the 256-bit key length are both part of the key;
            // changing either one leaves earlier ciphertext undecryptable.
            PBEKeySpec pbeSpec = new PBEKeySpec(chars, paramArrayOfByte, 1024, 256);
            keyData = paramString12.generateSecret(pbeSpec).getEncoded();
        }
        catch (GeneralSecurityException localGeneralSecurityException)
        {
            String tag = StringFog.decrypt("", "");
            String fmt = StringFog.decrypt("", "");
            String msg = fmt;
            Logger.logDebug(tag, msg);
            MessageDigest hash = null;
            try
            {
                String dig1 = StringFog.decrypt("", "");
                hash = MessageDigest.getInstance(dig1);
                StringBuilder sb = new StringBuilder();
				sb.append(paramString1).append(paramString2).append(paramString3);
                String combined = sb.toString();
                char[] chars = combined.toCharArray();
                // Only the low 8 bits of each char reach the digest, because each char is cast to
                // byte before update.
                for (int i = 0; i < chars.length; i++) {
                    hash.update((byte)chars[i]);
                }
                keyData = hash.digest();
            }
            catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
            {
                String msg2 = StringFog.decrypt("", "");
                // If neither key can be built, construction fails with an unchecked exception and
                // no instance exists.
                throw new RuntimeException(msg2, localNoSuchAlgorithmException);
            }
        }
        // Must come before initCiphers, which reads secretKey to initialize both ciphers.
        this.secretKey = new SecretKeySpec(keyData, StringFog.decrypt("", ""));
        initCiphers();
    }

    /** Prepends the prefix, encrypts and encodes the result. Returns the input unchanged if null or empty. */
    public final synchronized String encrypt(String paramString)
    {
        if (TextUtils.isEmpty(paramString)) {
            return paramString;
        }
        try
        {
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX).append(paramString);
            String prefixed = sb.toString();
            byte[] raw = prefixed.getBytes(CHARSET_NAME);
            byte[] encrypted = this.encryptCipher.doFinal(raw);
            // NO_WRAP keeps the Base64 output on a single line with no line breaks.
            String encoded = android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
            return encoded;
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
            // Both ciphers are rebuilt before the exception is thrown, so later calls do not reuse
            // a cipher left mid-operation by the failure.
            initCiphers();
            String msg = StringFog.decrypt("", "");
            throw new RuntimeException(msg, localUnsupportedEncodingException);
        }
        catch (GeneralSecurityException localGeneralSecurityException)
        {
            initCiphers();
            String msg = StringFog.decrypt("", "");
            throw new RuntimeException(msg, localGeneralSecurityException);
        }
    }

    /** Decrypts and validates the prefix; reinitializes ciphers on failure. Returns null for null/empty input. Throws {@link CodecException} with the original encrypted value. */
    public final synchronized String decrypt(String paramString)
            throws CodecException
    {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        try
        {
            // Decodes with Base64Decoder while encrypt encodes with android.util.Base64; the two
            // must use the same alphabet for round trips to work.
            byte[] decoded = Base64Decoder.decode(paramString);
            byte[] decrypted = this.decryptCipher.doFinal(decoded);
            String decStr = new String(decrypted, CHARSET_NAME);
            int idx = decStr.indexOf(PREFIX);
            // indexOf returns 0 only when the text starts with the prefix; -1 (absent) or any
            // later position is treated as a bad key or corrupted data.
            if (idx != 0)
            {
                String errMsg = StringFog.decrypt("", "");
                StringBuilder sb = new StringBuilder();
                sb.append(errMsg).append(paramString);
                throw new CodecException(sb.toString());
            }
            // Removing the prefix returns exactly the string that was passed to encrypt.
            return decStr.substring(PREFIX.length(), decStr.length());
        }
        catch (javax.crypto.AEADBadTagException localBadPaddingException)
        {
            initCiphers();
            throw new CodecException(MessageFormatter.format("", "", new StringBuilder().append(localBadPaddingException.getMessage()), paramString));
        }
        catch (IllegalBlockSizeException localIllegalBlockSizeException)
        {
            initCiphers();
            throw new CodecException(MessageFormatter.format("", "", new StringBuilder().append(localIllegalBlockSizeException.getMessage()), paramString));
        }
        catch (BadPaddingException localUnsupportedEncodingException2)
        {
            initCiphers();
            throw new CodecException(MessageFormatter.format("", "", new StringBuilder().append(localUnsupportedEncodingException2.getMessage()), paramString));
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException3)
        {
            // A charset failure says nothing about cipher state, so the ciphers are left as they
            // are and an unchecked exception is thrown.
            String msg = StringFog.decrypt("", "");
            throw new RuntimeException(msg, localUnsupportedEncodingException3);
        }
    }

    /**
     * Not synchronized itself; the constructor calls it, and encrypt and decrypt call it while
     * they hold the instance lock.
     */
    public final void initCiphers()
    {
        try
        {
            String transform1 = TRANSFORMATION;
            Cipher enc = Cipher.getInstance(transform1);
            this.encryptCipher = enc;
            SecretKeySpec skSpec = this.secretKey;
            byte[] emptyIv = EMPTY_IV;
            IvParameterSpec encIv = new IvParameterSpec(emptyIv);
            // Mode 1 is Cipher.ENCRYPT_MODE and mode 2, below, is Cipher.DECRYPT_MODE; both
            // ciphers share the same key and the same IV bytes.
            enc.init(1, skSpec, encIv);
            String transform2 = TRANSFORMATION;
            Cipher dec = Cipher.getInstance(transform2);
            this.decryptCipher = dec;
            SecretKeySpec skSpec2 = this.secretKey;
            byte[] emptyIv2 = EMPTY_IV;
            IvParameterSpec decIv = new IvParameterSpec(emptyIv2);
            dec.init(2, skSpec2, decIv);
        }

        catch (GeneralSecurityException localGeneralSecurityException)
        {
            String msg = StringFog.decrypt("", "");
            throw new RuntimeException(msg, localGeneralSecurityException);
        }
    }
}
