/*
 * Covers three payload codecs. GzipUtils round-trips data and rejects streams with an altered
 * trailer. Base64Decoder accepts MIME-wrapped text with or without padding. UncompressedPoint
 * parses a 0x-prefixed hex point and rejects one whose first byte is not 4.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class PayloadCodingTest {
    private static final byte[] DATA = "{\"events\":[{\"name\":\"impression\",\"value\":1}],\"ts\":1765000000}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void gzipRoundTripAndTrailerChecks() throws IOException {
        byte[] packed = GzipUtils.compress(DATA);
        assertArrayEquals(DATA, GzipUtils.decompress(packed));

        byte[] longer = packed.clone();
        // The last four gzip bytes hold the uncompressed length, little endian. Incrementing the
        // low byte claims one byte more than the data holds, so decompress must throw.
        longer[longer.length - 4]++;
        assertThrows(IOException.class, () -> GzipUtils.decompress(longer));
        byte[] huge = packed.clone();
        // A top length byte of 0x10 claims at least 0x10 << 24 = 268435456 bytes, which decompress
        // refuses.
        huge[huge.length - 1] = 0x10;
        assertThrows(IOException.class, () -> GzipUtils.decompress(huge));
    }

    @Test
    public void base64DecodesPaddedWrappedAndUnpaddedText() {
        // Three consecutive lengths cover every remainder mod 3, so the encodings end with two,
        // one and no padding characters. The encoder also breaks lines every 16 characters.
        for (int n = DATA.length - 2; n <= DATA.length; n++) {
            byte[] part = java.util.Arrays.copyOf(DATA, n);
            String text = Base64.getMimeEncoder(16, "\n".getBytes()).encodeToString(part);
            assertArrayEquals(part, Base64Decoder.decode(text));
            assertArrayEquals(part, Base64Decoder.decode(text.replace("=", "")));
        }
        // Five characters: a complete four-character group followed by a lone padding character.
        assertThrows(IllegalArgumentException.class, () -> Base64Decoder.decode("QUJD="));
    }

    @Test
    public void ecPointFromPrefixedHexAndRefusedWhenNotUncompressed() {
        // 65 bytes: a 0x04 prefix and two 32-byte coordinates, filled with i * 7 truncated to a
        // byte.
        byte[] point = new byte[65];
        point[0] = 4;
        for (int i = 1; i < point.length; i++) point[i] = (byte) (i * 7);
        StringBuilder hex = new StringBuilder("0x");
        for (byte b : point) hex.append(String.format("%02x", b));
        UncompressedPoint parsed = UncompressedPoint.fromHex(hex.toString());
        assertArrayEquals(point, parsed.getEncoded());
        assertEquals(new UncompressedPoint(point), parsed);

        // Prefix 2 marks a compressed point, so the constructor refuses the bytes.
        point[0] = 2;
        assertThrows(IllegalArgumentException.class, () -> new UncompressedPoint(point));
    }
}
