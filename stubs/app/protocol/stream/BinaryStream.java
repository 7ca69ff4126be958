/*
 * The protocol library's stream base (outside code): a byte source over another one, counting the
 * bytes it hands on. read fills the whole span asked for or throws EOFException.
 */
package app.protocol.stream;

import java.io.EOFException;
import java.io.IOException;

import vendor.common.media.image.anim.core.io.ByteSource;

public abstract class BinaryStream implements ByteSource {
    private final ByteSource source;
    private int position;

    protected BinaryStream(ByteSource source) {
        this.source = source;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int done = 0;
        while (done < len) {
            int n = source.read(buf, off + done, len - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
        position += len;
        return len;
    }

    @Override
    public long skip(long count) throws IOException {
        long skipped = source.skip(count);
        position += (int) skipped;
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public int position() {
        return position;
    }
}
