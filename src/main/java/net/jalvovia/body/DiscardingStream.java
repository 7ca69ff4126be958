package net.jalvovia.body;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Поток, отбрасывающий все записанные байты; используется для подсчета размера тела.
 */
public class DiscardingStream extends OutputStream {

    public final MultipartBody body;

    public DiscardingStream(MultipartBody body) {
        this.body = body;
    }

    /**
     * Array writes fall back to OutputStream's per-byte loop, each byte ending here.
     */
    @Override
    public void write(int b) throws IOException {
    }
}
