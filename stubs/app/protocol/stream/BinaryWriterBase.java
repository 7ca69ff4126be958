/*
 * The protocol library's writer base (outside code): bytes written in order into a buffer that
 * grows; skip leaves zero bytes. toByteArray gives what was written.
 */
package app.protocol.stream;

import java.util.Arrays;

public abstract class BinaryWriterBase {
    private byte[] buffer = new byte[64];
    private int size;

    public void writeByte(byte b) {
        ensure(1);
        buffer[size++] = b;
    }

    public void skip(int count) {
        ensure(count);
        size += count;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, size);
    }

    private void ensure(int more) {
        if (size + more > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, size + more));
        }
    }
}
