/*
 * Sends the SDK's HTTP GET and POST requests and turns each reply into an AdPlacement holding the
 * body, status code, status message and elapsed milliseconds, or null when the request fails. A
 * POST body is the request JSON with a Base64 Mac signature added as its last field; bodies over
 * 256 characters are gzipped. When encryption is requested, prepareEncryptedRequest encrypts that
 * signed body with a key derived from a fresh key pair and the server's public key. It caches the
 * shared secret under a new request id, and readResponse later passes that id to the security
 * client to decode a 200 reply. The security client is read from SdkInitializer.INSTANCE, so the
 * encrypted path needs it to be set first; without it, requests go out in plain form.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Holds only static helpers and is never instantiated here.
 */
public abstract class HttpUtils {

    public static final String TAG = StringFog.decrypt("", "");

    /**
     * Passes a null request id to readResponse, so the reply is always read as plain text. The
     * elapsed time covers reading the body, because the response code is only fetched afterwards.
     * Any failure, including a malformed URL, is logged and yields null.
     */
    public static AdPlacement sendGet(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(StringFog.decrypt("", ""));
            long elapsedRealtime = SystemClock.elapsedRealtime();
            String readResponse = readResponse(connection, null);
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            if (responseCode >= 400) {
                connection.disconnect();
            }
            return new AdPlacement(readResponse, responseCode, responseMessage, SystemClock.elapsedRealtime() - elapsedRealtime);
        } catch (Throwable throwable) {
            String tag = TAG;
            Logger.logErrorWithThrowable(tag, tag, StringFog.decrypt("", "") + throwable.getLocalizedMessage(), throwable, null, false);
            return null;
        }
    }

    /**
     * Replies are decrypted only when a request id is given, the security client exists and the
     * status is 200. Otherwise, and also when fetching the status throws IOException, the method
     * falls through to the plain text read below.
     */
    public static String readResponse(HttpURLConnection connection, String requestId) {
        String result = null;
        // Encrypted requests get their response decrypted with the session of the request id
        if (requestId != null) {
            SecurityClient client = SdkInitializer.INSTANCE.client;
            // A request id without a client means the reply cannot be decoded at all, so it
            // returns null instead of reading encrypted bytes as text.
            if (client == null) {
                Logger.logErrorAlways(TAG, StringFog.decrypt("", "") + requestId);
                return null;
            }
            try {
                if (connection.getResponseCode() == 200) {
                    String decrypted = readDecryptedResponse(connection, requestId, client);
                    if (decrypted == null) {
                        Logger.logErrorAlways(TAG, StringFog.decrypt("", ""));
                        return null;
                    }
                    return decrypted;
                }
            } catch (IOException e) {
                String tag = TAG;
                Logger.logVerboseIf(tag, tag, StringFog.decrypt("", "") + e.getMessage(), false);
            }
        }
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            // Lines are rejoined with '\r' in place of their original terminators and without a
            // trailing one, so "a\nb\n" becomes "a\rb". An empty body gives "", and a read error
            // gives null.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (buffer.length() > 0) {
                    buffer.append('\r');
                }
                buffer.append(line);
            }
            result = buffer.toString();
        } catch (Throwable throwable) {
            String tag = TAG;
            Logger.logErrorWithThrowable(tag, tag, StringFog.decrypt("", ""), throwable, null, false);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(reader);
        }
        return result;
    }

    /**
     * Returns null, and leaves the connection's headers untouched, when the tracker or context is
     * missing, when there is no user key, when no request path can be taken from the URL, or when
     * there is no security client. Failures during encryption are thrown as RuntimeException,
     * which sendPost catches before falling back to a plain body.
     */
    public static EncryptedPayload prepareEncryptedRequest(HttpURLConnection connection, JSONObject json, String url, SessionState tracker, Context context) throws UnsupportedEncodingException {
        if (tracker == null || context == null) {
            Logger.logErrorWithThrowable(
                    TAG,
                    TAG,
                    MessageFormatter.format(
                            "",
                            "",
                            new StringBuilder(),
                            StringFog.decrypt("", "")
                    ),
                    null,
                    null,
                    true
            );
            return null;
        }
        // The advertising id is used when it is non-empty; otherwise the user id is used, and a
        // blank or null result stops the request.
        String userKey = (!TextUtils.isEmpty(tracker.advertisingId) ? tracker.advertisingId : tracker.userId);
        if (userKey == null || userKey.trim().isEmpty()) {
            String tag = TAG;
            Logger.logErrorWithThrowable(tag, tag, MessageFormatter.format("", "", new StringBuilder(), StringFog.decrypt("", "")), null, null, true);
            return null;
        }
        String httpRequestPath = extractHttpRequestPath(url);
        if (httpRequestPath == null) {
            return null;
        }
        SecurityClient securityClient = SdkInitializer.INSTANCE.client;
        if (securityClient == null) {
            return null;
        }
        // This random id names the request in the associated data and the session cache, and it is
        // returned so that sendPost can hand it to readResponse.
        String uuid = UUID.randomUUID().toString();
        byte[] bytes = signPayload(json).getBytes(StringFog.decrypt("", ""));
        SdkConfig identity = securityClient.config;
        RequestEvaluator encryptor = securityClient.evaluator;
        byte[] sharedSecret;
        byte[] envelope;
        try {
            byte[] serverPublicKey = encryptor.serverKeyProvider.copyBytes();
            BytePair keyPair = encryptor.cryptoEngine.generateKeyPair();
            EcCrypto engine = encryptor.cryptoEngine;
            // A 12-byte nonce is drawn from the engine's random source. It is passed to the key
            // derivation as its second argument, used again for the encryption and written into
            // the envelope.
            byte[] nonce = new byte[12];
            engine.random.nextBytes(nonce);
            long timestamp = System.currentTimeMillis();
            byte[] plaintext = GzipUtils.compress(bytes);
            // The shared secret comes from the first half of the new key pair and the server's
            // public key. The second half travels in the envelope so that the peer can derive the
            // same secret.
            sharedSecret = encryptor.cryptoEngine.deriveSharedSecret(keyPair.firstBytes, serverPublicKey);
            // Key derivation info: the engine's label followed by the bytes 0, 1, 2
            byte[] label = EcCrypto.LABEL_BYTES;
            byte[] info = new byte[label.length + 3];
            System.arraycopy(label, 0, info, 0, label.length);
            info[label.length] = (byte) 0;
            info[label.length + 1] = (byte) 1;
            info[label.length + 2] = (byte) 2;
            byte[] key = encryptor.cryptoEngine.hkdf(sharedSecret, nonce, info);
            // The associated data binds the ciphertext to the last path segment, the request id,
            // the timestamp and the SDK identity, and it is also copied into the envelope.
            byte[] associatedData = encryptor.buildAssociatedData(httpRequestPath, uuid, timestamp, identity);
            ByteArrayValue encryptionResult = encryptor.cryptoEngine.encrypt(key, nonce, plaintext, associatedData);
            envelope = RequestEvaluator.buildEnvelope(timestamp, nonce, keyPair.secondBytes, associatedData, encryptionResult.bytes);
        } catch (Exception e) {
            String message = StringFog.decrypt("", "");
            throw new RuntimeException(message, e);
        }
        // The shared secret is kept so that the reply to this request id can be decoded later.
        long createdAt = System.currentTimeMillis();
        CachedKey pendingRequest = new CachedKey(uuid, sharedSecret, createdAt);
        SessionCache store = securityClient.sessionCache;
        long now = System.currentTimeMillis();
        // Drop pending requests older than the store's lifetime before adding the new one
        Iterator iterator = store.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            // The comparison is strict: with a ttl of 60000, an entry stamped at 1000 is removed
            // at now 62000 (61000 > 60000), but it is kept at now 61000.
            if (now - ((CachedKey) ((Map.Entry) iterator.next()).getValue()).timestamp > store.ttlMillis) {
                iterator.remove();
            }
        }
        store.entries.put(pendingRequest.key, pendingRequest);
        connection.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        connection.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        connection.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        connection.setDoOutput(true);
        return new EncryptedPayload(envelope, uuid);
    }

    private static String extractHttpRequestPath(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            String path = new URL(url).getPath();
            if (path == null || path.isEmpty()) {
                return null;
            }
            String stripped = path.replaceFirst(StringFog.decrypt("", ""), "");
            int lastSlash = stripped.lastIndexOf('/');
            if (lastSlash >= 0) {
                stripped = stripped.substring(lastSlash + 1);
            }
            if (stripped.isEmpty()) {
                return null;
            }
            return stripped;
        } catch (MalformedURLException ignored) {
            return null;
        }
    }

    /**
     * Caches are disabled and both connect and read time out after 60 seconds. Input and output
     * are both enabled, so any caller must write a body.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(StringFog.decrypt("", ""));
        connection.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        return connection;
    }

    /**
     * If the encrypted payload is null or its preparation throws, both the body and the request id
     * are reset. The request then goes out as a plain signed body, and the reply is read as plain
     * text. Any other failure, such as a timeout or a malformed URL, is logged and returns null.
     */
    public static AdPlacement sendPost(JSONObject json, String url, SessionState tracker, Context context, boolean enableEncryption) {
        try {
            HttpURLConnection openConnection = openConnection(url);
            String requestId = null;

            byte[] bytes = null;
            if (enableEncryption) {
                try {
                    EncryptedPayload encryptedPayload = prepareEncryptedRequest(
                            openConnection,
                            json,
                            url,
                            tracker,
                            context
                    );
                    if (encryptedPayload != null) {
                        bytes = encryptedPayload.body;
                        requestId = encryptedPayload.requestId;
                    }
                } catch (Exception e) {
                    String tag = TAG;
                    Logger.logVerboseIf(tag, tag,
                            StringFog.decrypt("", "") + e.getMessage(),
                            false);
                    requestId = null;
                    bytes = null;
                }
            }

            // Only the plain path calls writeCompressedBody, which may add the compression header
            // to the connection.
            if (bytes == null) {
                bytes = writeCompressedBody(openConnection, json);
            }

            // The measured time covers connecting, writing the body and reading the whole reply.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            openConnection.connect();
            // The try-with-resources closes the output stream before the reply is read.
            try (DataOutputStream outputStream = new DataOutputStream(openConnection.getOutputStream())) {
                outputStream.write(bytes);
                outputStream.flush();
            }
            String response = readResponse(openConnection, requestId);
            int responseCode = openConnection.getResponseCode();
            String message = openConnection.getResponseMessage();
            // Connections with a status of 400 or above are disconnected right away. The
            // AdPlacement is still built from the error body that was already read.
            if (responseCode >= 400) {
                openConnection.disconnect();
            }
            return new AdPlacement(response, responseCode, message, SystemClock.elapsedRealtime() - elapsedRealtime);
        } catch (Throwable throwable) {
            String tag = TAG;
            Logger.logErrorWithThrowable(tag, tag,
                    StringFog.decrypt("", "") + throwable.getLocalizedMessage(),
                    throwable, null, false);
            return null;
        }
    }

    public static byte[] writeCompressedBody(HttpURLConnection connection, JSONObject json) throws UnsupportedEncodingException {
        OutputStream outputStream = null;
        String signed = signPayload(json);
        byte[] bytes = signed.getBytes(StringFog.decrypt("", ""));

        // Larger bodies are sent gzip-compressed
        if (signed.length() > 256) {
            connection.setRequestProperty(
                    StringFog.decrypt("", ""),
                    StringFog.decrypt("", "")
            );

            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    outputStream = new GZIPOutputStream(byteArrayOutputStream);
                    outputStream.write(bytes);
                    outputStream.flush();
                    // The gzip stream is closed before toByteArray so that its trailer reaches the
                    // buffer; reading the buffer earlier would give truncated data.
                    outputStream.close();
                    return byteArrayOutputStream.toByteArray();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } catch (Throwable throwable) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw throwable;
            }
        }
        return bytes;
    }

    /**
     * Reads the whole body as raw bytes, because the ciphertext cannot pass through a line reader.
     * The bytes and the request id are then handed to the client for decoding. A failed decode or
     * any thrown error is logged and gives null.
     */
    public static String readDecryptedResponse(HttpURLConnection connection, String requestId, SecurityClient client) {
        InputStream inputStream = null;
        ByteArrayOutputStream buffer = null;
        try {
            inputStream = connection.getInputStream();
            int contentLength = connection.getContentLength();
            // A missing length (-1) or a zero length falls back to a 64 KiB starting capacity. The
            // buffer grows as needed either way, so this only affects allocation.
            int initialSize = contentLength <= 0 ? 65536 : contentLength;
            buffer = new ByteArrayOutputStream(initialSize);
            byte[] chunk = new byte[65536];
            while (true) {
                int read = inputStream.read(chunk);
                if (read == -1) {
                    break;
                }
                buffer.write(chunk, 0, read);
            }
            byte[] decrypted = client.decodeWithKey(buffer.toByteArray(), requestId);
            if (decrypted == null) {
                Logger.logErrorAlways(TAG, StringFog.decrypt("", ""));
                return null;
            }
            return new String(decrypted, StringFog.decrypt("", ""));
        } catch (Throwable throwable) {
            String tag = TAG;
            Logger.logErrorAlways(tag, StringFog.decrypt("", "") + throwable.getMessage());
            Logger.logErrorWithThrowable(tag, tag, StringFog.decrypt("", ""), throwable, null, false);
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(buffer);
        }
    }

    /**
     * Errors on close are swallowed so that cleanup in finally blocks cannot hide the result or
     * the original error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The Mac runs over the JSON text with every space and newline removed, including any inside
     * string values, while the body that is returned keeps them. If signing fails, the signature
     * is null and is still passed to the formatter.
     */
    public static String signPayload(JSONObject json) {
        String body = json.toString();
        String signature;
        try {
            Mac instance = Mac.getInstance(new String(new char[]{}));
            instance.init(new SecretKeySpec(
                    SdkConstants.second.getBytes(StringFog.decrypt("", "")),
                    instance.getAlgorithm()));
            signature = android.util.Base64.encodeToString(instance.doFinal(body.replaceAll(" ", "").replaceAll("\n", "")
                    .getBytes(StringFog.decrypt("", ""))), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logError(SdkConstants.first, StringFog.decrypt("", "") + e.getLocalizedMessage());
            signature = null;
        }
        // Body without its closing brace, so the signature can be appended as a last field
        String withoutClosingBrace = body.substring(0, body.lastIndexOf('}'));
        return MessageFormatter.format("", "",
                MessageFormatter.append("", "", new StringBuilder().append(withoutClosingBrace), signature));
    }
}
