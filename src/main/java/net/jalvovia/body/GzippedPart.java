/*
 * Wraps another part body and presents a gzip-compressed form of its content, passing the content
 * type, charset, transfer encoding, file name and closing straight to the wrapped body.
 * Compression happens inside getContent, which writeTo also uses.
 */
package net.jalvovia.body;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import net.web.http.io.StreamUtil;
import net.web.http.entity.ContentType;

/**
 * Обертка над частью тела, сжимающая ее содержимое gzip при каждом чтении
 */
public class GzippedPart implements PartBody {

    public final PartBody delegate;
    public final GzipBodyConverter converter;

    public GzippedPart(GzipBodyConverter converter, PartBody delegate) {
        this.converter = converter;
        this.delegate = delegate;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        InputStream is = getContent();
        try {
            StreamUtil.copy(is, os);
        } finally {
            StreamUtil.closeQuietly(is);
        }
    }

    @Override
    public ContentType getContentType() {
        return delegate.getContentType();
    }

    /**
     * The compressed size is known only after compressing, so no size is reported and
     * MultipartBody writes no Content-Length header for this part.
     */
    @Override
    public long getContentLength() throws IOException {
        return -1L;
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call compresses the whole delegate content into memory; closing the gzip sink
        // before reading writes the gzip trailer into the buffer.
        Buffer buffer = new Buffer();
        BufferedSink gz = Okio.buffer(new GzipSink(buffer));
        delegate.writeTo(gz.outputStream());
        gz.close();
        return buffer.inputStream();
    }

    @Override
    public Charset getCharset() {
        return delegate.getCharset();
    }

    @Override
    public String getTransferEncoding() {
        return delegate.getTransferEncoding();
    }

    @Override
    public String getFileName() {
        return delegate.getFileName();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
