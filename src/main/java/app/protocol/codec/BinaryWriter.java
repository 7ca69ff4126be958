/*
 * Encodes little-endian 16-, 24- and 32-bit integers, length prefixes and four-character tags one
 * byte at a time through writeByte, in the layout BinaryReader decodes.
 */
package app.protocol.codec;

import android.text.TextUtils;

import app.protocol.stream.BinaryWriterBase;

public class BinaryWriter extends BinaryWriterBase {
    public void writeTag(String tag) {
        if (TextUtils.isEmpty(tag) || tag.length() != 4) {
            // A missing or wrong-length tag still takes four positions, through skip(4) instead of
            // character bytes.
            skip(4);
        } else {
            // Only the low 8 bits of each char are written.
            writeByte((byte) (tag.charAt(0) & 0xff));
            writeByte((byte) (tag.charAt(1) & 0xff));
            writeByte((byte) (tag.charAt(2) & 0xff));
            writeByte((byte) (tag.charAt(3) & 0xff));
        }
    }

    public void writeLengthPrefix(int length) {
        // Writes the length minus one, the inverse of readLength; a length of 1 writes 00 00 00.
        writeInt24(length - 1);
    }

    public void writeInt16(int val) {
        writeByte((byte) (val & 0xff));
        writeByte((byte) ((val >> 8) & 0xff));
    }

    public void writeInt24(int val) {
        writeByte((byte) (val & 0xff));
        writeByte((byte) ((val >> 8) & 0xff));
        writeByte((byte) ((val >> 16) & 0xff));
    }

    public void writeInt32(int val) {
        writeByte((byte) (val & 0xff));
        writeByte((byte) ((val >> 8) & 0xff));
        writeByte((byte) ((val >> 16) & 0xff));
        writeByte((byte) ((val >> 24) & 0xff));
    }
}
