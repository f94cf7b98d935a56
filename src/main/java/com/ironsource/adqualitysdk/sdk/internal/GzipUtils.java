/*
 * Gzips and un-gzips whole byte arrays in memory, and returns empty input as-is in both
 * directions. decompress sizes its buffer from the gzip trailer and rejects any size over 64 MiB
 * or any output whose length differs from that size.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {
    public static byte[] decompress(byte[] bArr) throws IOException {
        if (bArr.length == 0) {
            return bArr;
        }
        // Fewer than four bytes cannot hold the size field read next.
        if (bArr.length < 4) {
            throw new IOException(StringFog.decrypt("", ""));
        }
        int length = bArr.length;
        // uncompressed size from the little-endian gzip trailer
        long j = (bArr[length - 4] & 0xffL) | ((bArr[length - 3] & 0xffL) << 8) | ((bArr[length - 2] & 0xffL) << 16) | ((bArr[length - 1] & 0xffL) << 24);
        // 67108864 is 64 × 1024 × 1024; the cap bounds the allocation and keeps the int cast below
        // in range.
        if (j > 67108864L) {
            throw new IOException(MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(j)));
        }
        int i = (int) j;
        try (GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(bArr))) {
            byte[] bArr2 = new byte[i];
            int offset = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends.
            while (offset < i) {
                int n = gZIPInputStream.read(bArr2, offset, i - offset);
                if (n == -1) {
                    break;
                }
                offset += n;
            }
            // Rejects both a stream that ends short and any byte beyond the declared size.
            if (offset < i || gZIPInputStream.read() != -1) {
                throw new IOException(StringFog.decrypt("", "") + offset + StringFog.decrypt("", "") + i + StringFog.decrypt("", ""));
            }
            return bArr2;
        }
    }

    public static byte[] compress(byte[] bArr) throws IOException {
        if (bArr.length == 0) {
            return bArr;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bArr.length);
        try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
            gZIPOutputStream.write(bArr);
            // finish writes the remaining deflated data and trailer, and toByteArray runs only
            // after the stream closes.
            gZIPOutputStream.finish();
        }
        return byteArrayOutputStream.toByteArray();
    }
}
