/*
 * Decodes little-endian 16-, 24- and 32-bit integers, 24-bit length prefixes and four-character
 * tags from a ByteSource-backed stream, mirroring BinaryWriter's layout. Every read goes through
 * one 4-byte buffer per thread.
 */
package app.protocol.codec;

import android.text.TextUtils;

import app.protocol.stream.BinaryStream;
import vendor.common.media.image.anim.core.io.ByteSource;

import java.io.IOException;

public class BinaryReader extends BinaryStream {
    public BinaryReader(ByteSource source) {
        super(source);
    }

    /**
     * Shared by every reader on a thread, so each value must be decoded before the next read on
     * that thread overwrites it.
     */
    public static ThreadLocal<byte[]> threadBuffer = new ThreadLocal<>();

    public static byte[] getBuffer() {
        byte[] buf = threadBuffer.get();
        if (buf == null) {
            buf = new byte[4];
            threadBuffer.set(buf);
        }
        return buf;
    }

    public int readLength() throws IOException {
        // The length is stored minus one, giving a range of 1 to 16777216; bytes 00 00 00 decode
        // to 1.
        return readInt24() + 1;
    }

    public int readInt32() throws IOException {
        byte[] buf = getBuffer();
        read(buf, 0, 4);
        return (buf[0] & 0xff) | ((buf[1] & 0xff) << 8) | ((buf[2] & 0xff) << 16) | ((buf[3] & 0xff) << 24);
    }

    public int readInt16() throws IOException {
        byte[] buf = getBuffer();
        read(buf, 0, 2);
        // Little-endian: bytes 01 02 decode to 0x0201, which is 513.
        return (buf[0] & 0xff) | ((buf[1] & 0xff) << 8);
    }

    public int readInt24() throws IOException {
        byte[] buf = getBuffer();
        read(buf, 0, 3);
        return (buf[0] & 0xff) | ((buf[1] & 0xff) << 8) | ((buf[2] & 0xff) << 16);
    }

    public int readInt32Raw() throws IOException {
        byte[] buf = getBuffer();
        read(buf, 0, 4);
        return (buf[0] & 0xff) | ((buf[1] & 0xff) << 8) | ((buf[2] & 0xff) << 16) | ((buf[3] & 0xff) << 24);
    }

    public boolean matchesTag(String tag) throws IOException {
        if (!TextUtils.isEmpty(tag) && tag.length() == 4) {
            int val = readInt32();
            for (int i = 0; i < 4; i++) {
                // Byte i of the value is compared with character i, so "ABCD" matches bytes 41 42
                // 43 44 in stream order. A tag that is empty or not four characters long returns
                // false without reading.
                if (((val >> (i * 8)) & 0xff) != tag.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
