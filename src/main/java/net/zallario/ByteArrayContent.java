/*
 * Wraps an in-memory byte array as a body with a file name and a content type; the two-argument
 * constructor uses ContentType.BINARY. Each getContent call returns a fresh stream over the same
 * stored array, so the body can be read more than once. close does nothing because no stream is
 * kept open.
 */
package net.zallario;

import net.web.http.entity.ContentType;
import net.jalvovia.body.AbstractBody;
import net.jalvovia.body.PartBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayContent extends AbstractBody implements PartBody {
    public final byte[] content;
    public final ContentType contentType;
    public final String fileName;

    public ByteArrayContent(byte[] data, String fileName) {
        this(data, ContentType.BINARY, fileName);
    }

    public ByteArrayContent(final byte[] data, final ContentType contentType, final String fileName) {
        super();
        this.content = data;
        this.contentType = contentType;
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(this.content);
    }

    @Override
    public ContentType getContentType() {
        return contentType;
    }
}
