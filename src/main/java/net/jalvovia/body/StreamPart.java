package net.jalvovia.body;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.web.http.entity.ContentType;

/**
 * Часть тела в виде входящего потока
 */
public class StreamPart extends NamedBody {

    public final InputStream stream;

    /**
     * Создать новый элемент
     *
     * @param stream входящий поток байтов
     */
    public StreamPart(InputStream stream) {
        this(stream, ContentType.BINARY);
    }

    /**
     * Создать новый элемент
     *
     * @param stream      входящий поток байтов
     * @param contentType тип контента
     */
    public StreamPart(InputStream stream, ContentType contentType) {
        this(stream, contentType, null);
    }

    /**
     * Создать новый элемент
     *
     * @param stream      входящий поток байтов
     * @param contentType тип контента
     * @param fileName    значение поля filename в запросе
     */
    public StreamPart(InputStream stream, ContentType contentType, String fileName) {
        super(contentType, fileName);
        this.stream = stream;
    }

    /**
     * @return входящий поток байтов
     */
    public InputStream getStream() {
        return stream;
    }

    @Override
    public String getTransferEncoding() {
        return ENCODING_BINARY;
    }

    @Override
    public InputStream getContent() throws IOException {
        // Returns the held stream itself, so reading it consumes the part's content.
        return stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        byte[] bytes = new byte[4096];
        try {
            int result;
            while ((result = stream.read(bytes)) != -1) {
                os.write(bytes, 0, result);
            }
            os.flush();
        } finally {
            // The stream is closed even if copying fails, so the part can be written only once.
            stream.close();
        }
    }

    @Override
    public long getContentLength() {
        try {
            // Reports the remaining bytes only for an in-memory stream, where available() gives the
            // full count; otherwise the length is unknown (-1), as it is if that call fails.
            return stream instanceof ByteArrayInputStream ? (long) stream.available() : -1L;
        } catch (IOException ioe) {
            return -1L;
        }
    }
}
