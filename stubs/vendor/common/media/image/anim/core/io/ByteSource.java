/*
 * The animated-image library's byte source (outside code): bytes read in order, with the number
 * read so far and the number left. The protocol codec's app.protocol.codec.BinaryReader is one
 * (its import of app.protocol.stream.ByteSource, the same thing, points here).
 */
package vendor.common.media.image.anim.core.io;

import java.io.IOException;

public interface ByteSource {
    /** Reads up to len bytes into buf at off; the number read, -1 at the end. */
    int read(byte[] buf, int off, int len) throws IOException;

    long skip(long count) throws IOException;

    int available() throws IOException;

    /** Bytes read or skipped so far. */
    int position();
}
