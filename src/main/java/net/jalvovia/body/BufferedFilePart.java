/*
 * Serves a file part whose bytes come from an in-memory okio buffer that already holds compressed
 * data, so reads never touch the file, which only supplies the part's name and content type
 * through FilePart.
 */
package net.jalvovia.body;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.Buffer;

import net.web.http.io.StreamUtil;

/**
 * Файловая часть, содержимое которой берется из уже сжатого буфера
 */
public class BufferedFilePart extends FilePart {

    public final Buffer buffer;
    public final GzipBodyConverter converter;

    public BufferedFilePart(GzipBodyConverter converter, File file, Buffer buffer) {
        super(file);
        this.converter = converter;
        this.buffer = buffer;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        StreamUtil.copy(buffer.inputStream(), os);
    }

    /**
     * Reports no size, so MultipartBody writes no Content-Length header for this part.
     */
    @Override
    public long getContentLength() {
        return -1L;
    }

    @Override
    public InputStream getContent() throws IOException {
        return buffer.inputStream();
    }

    @Override
    public void close() throws IOException {
        buffer.close();
    }
}
