package net.jalvovia.body;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.web.http.entity.ContentType;

/**
 * Часть тела в виде массива байт
 */
public class ByteArrayPart extends NamedBody {

    /**
     * The array is kept as passed, not copied, so later changes to it show up in what is written.
     */
    public final byte[] bytes;

    /**
     * Создать новый элемент
     *
     * @param bytes массив байт
     */
    public ByteArrayPart(byte[] bytes) {
        this(bytes, ContentType.BINARY);
    }

    /**
     * Создать новый элемент
     *
     * @param bytes массив байт
     * @param contentType тип содержимого
     */
    public ByteArrayPart(byte[] bytes, ContentType contentType) {
        // A null fileName leaves the filename attribute out of Content-Disposition.
        this(bytes, contentType, null);
    }

    /**
     * Создать новый элемент
     *
     * @param bytes массив байт
     * @param fileName значение поля filename в запросе
     */
    public ByteArrayPart(byte[] bytes, String fileName) {
        this(bytes, ContentType.BINARY, fileName);
    }

    /**
     * Создать новый элемент
     *
     * @param bytes массив байт
     * @param contentType тип содержимого
     * @param fileName значение поля filename в запросе
     */
    public ByteArrayPart(byte[] bytes, ContentType contentType, String fileName) {
        super(contentType, fileName);
        this.bytes = bytes;
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call gives a fresh stream over the same array, so the content can be read any
        // number of times.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(bytes);
    }

    @Override
    public long getContentLength() {
        return (long) bytes.length;
    }

    @Override
    public String getTransferEncoding() {
        return ENCODING_BINARY;
    }

    @Override
    public void close() throws IOException {
    }
}
