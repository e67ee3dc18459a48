/*
 * Compresses bytes with gzip and turns bytes back into UTF-8 text, decompressing only when the
 * data starts with the gzip magic bytes.
 */
package com.xm.ark.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩与解压
 */
public class FileUtil {

    public static byte[] getGZIPBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // On a write failure the input comes back uncompressed, which a caller cannot tell
            // apart from success by the return value alone.
            return data;
        }
        // Read after the try block because closing the stream writes the gzip trailer; reading
        // inside it would give truncated output.
        return out.toByteArray();
    }

    /**
     * 解压 gzip 数据为文本；不是 gzip 数据时按原文返回
     */
    public static String getUnZipString(byte[] data) throws IOException {
        // Null data throws here. Data shorter than two bytes, or not starting with 1f 8b, is
        // decoded as plain UTF-8.
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return new String(data, StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
