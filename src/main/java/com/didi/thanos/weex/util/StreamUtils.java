/*
 * Copies bytes from an InputStream to an OutputStream and builds byte arrays or strings from a
 * stream using that copy loop. Every copy overload ends in the byte[] variant, which reads until
 * end of stream. None of them closes either stream, so the caller owns both and can close them
 * with the quiet helpers. The nested output stream exposes its backing array so that a result can
 * skip the final copy when the capacity guess was exact.
 */
package com.didi.thanos.weex.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static final int DEFAULT_BUFFER_SIZE = 1024 * 8;
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Catches Exception rather than only IOException, so a runtime exception from close is
     * swallowed as well; a null resource does nothing.
     */
    public static void closeQuietly(final Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void flushAndCloseStream(final OutputStream stream) {
        if (stream != null) {
            try {
                stream.flush();
            } catch (final IOException e) {
                // ignore
            }
            // Close has its own try so that it still runs when flush has failed.
            try {
                stream.close();
            } catch (final IOException e) {
                // ignore
            }
        }
    }

    public static void copyStream(final InputStream input, final OutputStream output)
            throws IOException {
        copyStream(input, output, DEFAULT_BUFFER_SIZE);
    }

    public static byte[] copyStreamToByteArray(final InputStream in) throws IOException {
        // available() is only an estimate and serves as the starting capacity; the copy still
        // reads to end of stream, and the array grows if more bytes arrive.
        return copyStreamToByteArray(in, in.available());
    }

    /**
     * size 用作输出缓冲区的初始容量
     */
    public static byte[] copyStreamToByteArray(final InputStream in, final int size)
            throws IOException {
        final OptimizedByteArrayOutputStream baos = new OptimizedByteArrayOutputStream(Math.max(0,
                size));
        copyStream(in, baos);
        // With a capacity of 5000 and exactly 5000 bytes read, the backing array itself is
        // returned; with 3000 bytes read, a trimmed copy is returned.
        return baos.toByteArray();
    }

    public static String copyStreamToString(final InputStream in) throws IOException {
        return copyStreamToString(in, in.available(), "UTF-8");
    }

    public static String copyStreamToString(final InputStream in, final int size,
                                            final String encoding) throws IOException {
        final OptimizedByteArrayOutputStream baos = new OptimizedByteArrayOutputStream(Math.max(0,
                size));
        // A non-positive size gives a zero-capacity output and the default 8192-byte read buffer;
        // a positive size sets both.
        copyStream(in, baos, size <= 0 ? DEFAULT_BUFFER_SIZE : size);
        // The backing array can be longer than the data, so decoding is bounded by size() and not
        // by the array length.
        return new String(baos.getBuffer(), 0, baos.size(), encoding);
    }

    public static void copyStream(final InputStream in, final OutputStream out, final int bufferSize)
            throws IOException {
        copyStream(in, out, new byte[bufferSize > 0 ? bufferSize : DEFAULT_BUFFER_SIZE]);
    }

    public static void copyStream(final InputStream in, final OutputStream out, final byte[] buffer)
            throws IOException {
        if (buffer != null) {
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } else {
            copyStream(in, out);
        }
    }

    public static class OptimizedByteArrayOutputStream extends ByteArrayOutputStream {

        public OptimizedByteArrayOutputStream(int size) {
            super(size);
        }

        /**
         * Returns the backing array itself, whose length is the capacity; only its first size()
         * bytes hold written data.
         */
        public byte[] getBuffer() {
            return buf;
        }

        // 缓冲区恰好写满时直接返回内部数组，避免拷贝
        @Override
        public synchronized byte[] toByteArray() {
            if (count == buf.length) {
                return buf;
            }
            return super.toByteArray();
        }
    }
}
