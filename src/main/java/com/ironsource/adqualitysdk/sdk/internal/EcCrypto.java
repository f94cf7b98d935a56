/*
 * Raw-byte elliptic-curve and authenticated-cipher helpers. Key pairs are produced and exchanged
 * as a 32-byte private scalar and a 65-byte uncompressed public point. A shared secret is agreed
 * from one side's private bytes and the other side's public bytes. An HMAC extract-then-expand
 * step turns input keying material into a key, and a cipher seals and opens messages under a
 * 32-byte key and a 12-byte nonce. Byte arrays are turned back into JCA key objects by
 * decodePublicKey and an ECPrivateKeySpec, coordinates and scalars are forced to 32 bytes by
 * toFixedBytes, and checked security exceptions in the instance methods are rethrown as
 * RuntimeException.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EcCrypto {
    /**
     * Resolved once at class load and shared by every method, so key generation, parsing and
     * agreement all use the same algorithm and curve.
     */
    public static final String CURVE_NAME = StringFog.decrypt("", "");
    public static final String KEY_ALGORITHM = StringFog.decrypt("", "");
    public static final String AGREEMENT_ALGORITHM = StringFog.decrypt("", "");
    public static final String MAC_ALGORITHM = StringFog.decrypt("", "");
    public static final String CIPHER_TRANSFORMATION = StringFog.decrypt("",
            "");

    /**
     * Passed explicitly only to generateKeyPair; the throwaway generator in deriveSharedSecret
     * uses the provider's default randomness.
     */
    public final SecureRandom random = new SecureRandom();

    /**
     * Generate a new EC key pair as raw bytes
     *
     * @return private key (32 bytes) and uncompressed public key (65 bytes)
     */
    public final BytePair generateKeyPair() {
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            keyGen.initialize(new ECGenParameterSpec(CURVE_NAME), random);
            KeyPair keyPair = keyGen.generateKeyPair();

            ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
            ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();

            // Convert private key to byte array (32 bytes)
            byte[] privateKeyBytes = toFixedBytes(privateKey.getS());

            // Uncompressed public key format: 0x04 || x || y (65 bytes).
            ECPoint point = publicKey.getW();
            // BigInteger.toByteArray length varies with the value, for example 33 bytes when a
            // sign byte is added or 31 when the top byte is zero, so each value is normalised to
            // exactly 32 bytes before being copied at fixed offsets.
            byte[] xBytes = toFixedBytes(point.getAffineX());
            byte[] yBytes = toFixedBytes(point.getAffineY());
            byte[] publicKeyBytes = new byte[65];
            publicKeyBytes[0] = 0x04; // uncompressed point indicator
            // x fills offsets 1 to 32 and y fills 33 to 64, the same ranges decodePublicKey reads
            // back.
            System.arraycopy(xBytes, 0, publicKeyBytes, 1, 32);
            System.arraycopy(yBytes, 0, publicKeyBytes, 33, 32);

            return new BytePair(privateKeyBytes, publicKeyBytes);

        } catch (GeneralSecurityException e) {
            // Provider or curve lookup failures are surfaced unchecked, with the original
            // exception kept as the cause.
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

    /**
     * Derive shared secret using key agreement
     *
     * @param privateKeyBytes Private key (32 bytes)
     * @param publicKeyBytes  Public key (65 bytes uncompressed)
     * @return Shared secret (32 bytes)
     */
    public final byte[] deriveSharedSecret(byte[] privateKeyBytes, byte[] publicKeyBytes) {
        // Sizes are checked before any provider call, and the message ends with the actual length
        // received.
        if (privateKeyBytes.length != 32) {
            throw new IllegalArgumentException(StringFog.decrypt("",
                    "") + privateKeyBytes.length);
        }
        if (publicKeyBytes.length != 65) {
            throw new IllegalArgumentException(
                    StringFog.decrypt("", "") + publicKeyBytes.length);
        }
        // Only the uncompressed form is accepted, so a key whose first byte is anything but 0x04
        // is rejected here.
        if (publicKeyBytes[0] != 0x04) {
            throw new IllegalArgumentException(
                    StringFog.decrypt("", ""));
        }
        try {
            // Generate EC parameters
            KeyPairGenerator tempGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            // The curve's full ECParameterSpec is taken from a freshly generated throwaway key
            // pair, because the key spec classes need full parameters rather than a curve name;
            // this costs one key generation per call.
            tempGen.initialize(new ECGenParameterSpec(CURVE_NAME));
            ECParameterSpec ecSpec = ((ECPublicKey) tempGen.generateKeyPair().getPublic()).getParams();

            // Convert private key bytes to ECPrivateKey
            BigInteger privateKeyInt = new BigInteger(1, privateKeyBytes);
            // The sign argument of 1 above reads the bytes as unsigned big-endian, so a first byte
            // of 0x80 or more still gives a positive scalar.
            ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(privateKeyInt, ecSpec);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            ECPrivateKey privateKey = (ECPrivateKey) keyFactory.generatePrivate(privateKeySpec);

            // Convert public key bytes to ECPublicKey
            ECPublicKey publicKey = decodePublicKey(publicKeyBytes, ecSpec);

            // Perform key agreement
            KeyAgreement keyAgreement = KeyAgreement.getInstance(AGREEMENT_ALGORITHM);
            keyAgreement.init(privateKey);
            // Passing true marks this as the last phase, which completes a two-party agreement in
            // one step.
            keyAgreement.doPhase(publicKey, true);

            // Output is normalised to 32 bytes. Exactly 32 is returned as is, shorter output is
            // left-padded, a 65-byte 0x04-prefixed point yields bytes 1 to 32 (the x coordinate),
            // and any other longer output keeps its last 32 bytes.
            byte[] secret = keyAgreement.generateSecret();

            // Ensure we get the raw 32-byte shared secret
            if (secret.length == 32) {
                return secret;
            } else if (secret.length < 32) {
                // Pad on the left if needed
                byte[] padded = new byte[32];
                // Example: a 31-byte secret is copied to offset 1, leaving padded[0] as 0.
                System.arraycopy(secret, 0, padded, 32 - secret.length, secret.length);
                return padded;
            } else if (secret.length == 65 && secret[0] == 0x04) {
                // Remove uncompressed prefix (0x04)
                return java.util.Arrays.copyOfRange(secret, 1, 33);
            } else {
                // Take last 32 bytes if longer
                return java.util.Arrays.copyOfRange(secret, secret.length - 32, secret.length);
            }

        } catch (GeneralSecurityException e) {
            // Any agreement or key-parsing failure becomes unchecked, with the cause kept.
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

    /**
     * GCM encryption with 16-byte authentication tag
     */
    public final ByteArrayValue encrypt(byte[] key, byte[] nonce, byte[] message, byte[] additionalData) {
        // Key and nonce sizes are checked before the cipher is created, and the message ends with
        // the actual length received.
        if (key.length != 32) {
            throw new IllegalArgumentException(StringFog.decrypt("",
                    "") + key.length);
        }
        if (nonce.length != 12) {
            throw new IllegalArgumentException(
                    StringFog.decrypt("", "") + nonce.length);
        }

        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            SecretKeySpec keySpec = new SecretKeySpec(key,
                    StringFog.decrypt("", ""));
            // A 128-bit tag is 16 bytes, which is why decrypt requires at least that many input
            // bytes.
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, nonce);

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmSpec);

            // Add additional authenticated data
            cipher.updateAAD(additionalData);

            // With a GCM spec the JCE result is the ciphertext followed by the 16-byte tag, so its
            // length is message.length + 16.
            final byte[] result = cipher.doFinal(message);

            return new ByteArrayValue(result);

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

    /**
     * GCM decryption with 16-byte authentication tag
     */
    public final byte[] decrypt(byte[] key, byte[] nonce, byte[] ciphertext, byte[] additionalData) {
        if (key.length != 32) {
            throw new IllegalArgumentException(StringFog.decrypt("",
                    "") + key.length);
        }
        if (nonce.length != 12) {
            throw new IllegalArgumentException(
                    StringFog.decrypt("", "") + nonce.length);
        }
        // The shortest valid input is a bare tag for an empty message, so anything under 16 bytes
        // cannot authenticate.
        if (ciphertext.length < 16) {
            throw new IllegalArgumentException(StringFog.decrypt("",
                    ""));
        }

        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            SecretKeySpec keySpec = new SecretKeySpec(key,
                    StringFog.decrypt("", ""));
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, nonce);

            // The nonce and additionalData must be exactly those used at encryption, or tag
            // verification fails.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec);

            // Add additional authenticated data
            cipher.updateAAD(additionalData);

            // doFinal checks the tag before returning plaintext, and a mismatch throws
            // AEADBadTagException, which the catch below rethrows as RuntimeException.
            return cipher.doFinal(ciphertext);

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

    /**
     * US-ASCII encoding gives one byte per character of the constant string.
     */
    public static final byte[] LABEL_BYTES = StringFog.decrypt("",
            "").getBytes(StandardCharsets.US_ASCII);
    public static final byte[] CONTEXT_BYTES = StringFog.decrypt("", "")
            .getBytes(StandardCharsets.US_ASCII);

    /**
     * HKDF key derivation using HMAC (extract, then a single expand block)
     */
    public final byte[] hkdf(byte[] input, byte[] salt, byte[] info) {
        try {
            Mac hmac = Mac.getInstance(MAC_ALGORITHM);

            // Step 1: Extract
            hmac.init(new SecretKeySpec(salt, MAC_ALGORITHM));
            // Extract step: the salt keys the HMAC and the input is the message, giving the
            // pseudorandom key prk.
            byte[] prk = hmac.doFinal(input);

            // Step 2: Expand: info || 0x01
            byte[] expandInput = new byte[info.length + 1];
            System.arraycopy(info, 0, expandInput, 0, info.length);
            // Example: a 5-byte info gives a 6-byte buffer with 0x01 at index 5, the counter for
            // the first and only expand block.
            expandInput[info.length] = 0x01;

            Mac expandHmac = Mac.getInstance(MAC_ALGORITHM);
            expandHmac.init(new SecretKeySpec(prk, MAC_ALGORITHM));
            // Only one block T(1) = HMAC(prk, info || 0x01) is computed, so the returned key is
            // exactly one MAC output long.
            return expandHmac.doFinal(expandInput);

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

    public static ECPublicKey decodePublicKey(byte[] pubKeyBytes, ECParameterSpec ecSpec)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // This is the same 65-byte layout that generateKeyPair produces, checked again because
        // this public method can be called directly.
        if (pubKeyBytes.length != 65 || pubKeyBytes[0] != 0x04) {
            throw new IllegalArgumentException(
                    StringFog.decrypt("",
                            ""));
        }
        // Coordinates are read as unsigned big-endian values from the fixed halves written by
        // generateKeyPair.
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(pubKeyBytes, 1, 33));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(pubKeyBytes, 33, 65));
        ECPoint point = new ECPoint(x, y);
        ECPublicKeySpec keySpec = new ECPublicKeySpec(point, ecSpec);
        return (ECPublicKey) KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec);
    }

    // Fits the value into exactly 32 bytes, dropping leading bytes or left-padding with zeros
    public static byte[] toFixedBytes(BigInteger value) {
        // toByteArray gives the minimal two's-complement form, so its length depends on the value.
        byte[] bytes = value.toByteArray();
        if (bytes.length == 32) {
            return bytes;
        } else if (bytes.length > 32) {
            // Example: a 33-byte array whose first byte is the 0x00 sign byte keeps bytes 1 to 32.
            // Any wider value keeps only its low 32 bytes.
            return Arrays.copyOfRange(bytes, bytes.length - 32, bytes.length);
        } else {
            byte[] padded = new byte[32];
            // Example: a 30-byte value is copied to offset 2, with two zero bytes in front.
            System.arraycopy(bytes, 0, padded, 32 - bytes.length, bytes.length);
            return padded;
        }
    }
}
