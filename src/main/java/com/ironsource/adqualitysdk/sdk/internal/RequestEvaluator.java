package com.ironsource.adqualitysdk.sdk.internal;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Encrypts requests to the server: the key exchange and cipher ({@link #cryptoEngine}), the server's
 * keys ({@link #serverKeyProvider}) and the SDK identity bound into each request.
 */
public final class RequestEvaluator {
    public final EcCrypto cryptoEngine;
    public final ByteArrayCache serverKeyProvider;
    public final SdkConfig config;

    public RequestEvaluator(EcCrypto cryptoEngine, ByteArrayCache serverKeyProvider, SdkConfig config) {
        this.cryptoEngine = cryptoEngine;
        this.serverKeyProvider = serverKeyProvider;
        this.config = config;
    }

    // The request path, id, time and SDK identity, joined by new lines
    public final byte[] buildAssociatedData(String path, String requestId, long timestamp, SdkConfig identity) {
        String data = path + '\n' + requestId + '\n' + timestamp + '\n' + identity.sdkVersion + '\n' + identity.id;
        return data.getBytes(StandardCharsets.UTF_8);
    }

    // time (8 bytes), then nonce, public key and associated data each after its length, then the ciphertext
    public static byte[] buildEnvelope(long timestamp, byte[] nonce, byte[] publicKey, byte[] associatedData, byte[] ciphertext) {
        ByteBuffer buffer = ByteBuffer.allocate(8 + 1 + nonce.length + 1 + publicKey.length + 2 + associatedData.length + ciphertext.length);
        buffer.putLong(timestamp);
        buffer.put((byte) nonce.length).put(nonce);
        buffer.put((byte) publicKey.length).put(publicKey);
        buffer.putShort((short) associatedData.length).put(associatedData);
        buffer.put(ciphertext);
        return buffer.array();
    }
}
