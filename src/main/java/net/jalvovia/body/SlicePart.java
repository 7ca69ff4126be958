/*
 * Exposes a range of a byte array as a body without copying it, so later changes to the array show
 * in the content.
 */
package net.jalvovia.body;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.web.http.entity.ContentType;

/**
 * Тело из участка массива байт
 */
public final class SlicePart extends AbstractBody {

    public final byte[] bytes;
    public final int offset;
    public final int length;
    public final ContentType contentType;

    public SlicePart(byte[] bytes, int offset, int length, ContentType contentType) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
        this.contentType = contentType;
    }

    /**
     * Reads start at offset and stop at offset plus length or at the array's end, whichever comes
     * first.
     */
    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(bytes, offset, length);
    }

    @Override
    public long getContentLength() throws IOException {
        return length;
    }

    @Override
    public ContentType getContentType() {
        return contentType;
    }

    @Override
    public void close() throws IOException {
    }
}
