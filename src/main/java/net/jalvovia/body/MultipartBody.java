/*
 * Builds and writes a multipart/form-data body. A Builder collects named parts along with the
 * boundary and charset, and build snapshots them into an immutable body; toBuilder goes the other
 * way, so a body can serve as a template. writeMultipart produces the wire form, and getContent
 * buffers that whole output in memory. getContentLength runs the same writing once into a
 * byte-dropping counting stream and caches the result. The content type advertises the boundary
 * and charset used when writing.
 */
package net.jalvovia.body;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.web.http.io.CountingOutputStream;
import net.web.http.entity.ContentType;

/**
 * Объект представления <code>multipart/form-data; boundary</code> для отправки данных с клиета
 */
public class MultipartBody extends AbstractBody {

    /**
     * Префикс добавляемый к заголовку границы, чтобы сепоруем отдельные переменные в теле
     */
    public final static String BOUNDARY_PREFIX = "--";

    /**
     * Символ перехода на следующую строку \r\n
     */
    public final static String CRLF = "\r\n";

    /**
     * Хедер для контексного лейбра запроса (отправки тела сообщения)
     */
    public final static String CONTENT_DISPOSITION = "Content-Disposition";

    /**
     * Хедер для контексного типа запроса (отправки тела сообщения)
     */
    public final static String CONTENT_TYPE = "Content-Type";

    /**
     * Хедер для вид трансормации запроса (отправки тела сообщения)
     */
    public final static String CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";

    /**
     * Буквы которые используются для создания новой границы каждый раз
     */
    public static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Кодировка всех запросов отправляемых через этот тип контента
     */
    public final Charset charset;

    /**
     * Граница для переменных тела
     */
    public final String boundary;

    /**
     * Список обертки для тела сообщения
     */
    public final List<Part> parts;

    /**
     * Minus one means the size has not been computed yet; once set, it is returned without writing
     * again.
     */
    public long cachedContentLength = -1L;

    /**
     * Each call draws from a new Random; nextInt(11) yields 0 to 10, and each character is picked
     * from the 64-entry BOUNDARY_CHARS table.
     */
    public static String generateBoundary() {
        final StringBuilder buff = new StringBuilder();
        final Random random = new Random();
        final int count = random.nextInt(11) + 30;  // a random size from 30 to 40
        for (int i = 0; i < count; i++) {
            buff.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        return buff.toString();
    }

    public String getBoundary() {
        return boundary;
    }

    public List<Part> getParts() {
        return parts;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * A null boundary or charset from the builder falls back to a fresh boundary and UTF-8; the
     * builder's own defaults already supply both, so these fallbacks apply only after a setter was
     * given null.
     */
    public MultipartBody(Builder builder) {
        this.boundary = builder.getBoundary() != null
                ? builder.getBoundary() : generateBoundary();
        this.charset = builder.getCharset() != null
                ? builder.getCharset() : BodyConstants.UTF_8;
        // A read-only copy of the builder's list: parts added to the builder later do not
        // appear here.
        this.parts = Collections.unmodifiableList(new ArrayList<Part>(builder.parts));
    }

    /**
     * The encoded buffer starts at position zero, but its backing array can be longer than the
     * result, so only remaining() bytes are copied; for example, "ab" in UTF-8 gives exactly two
     * bytes.
     */
    public static byte[] encode(Charset charset, String string) {
        ByteBuffer encoded = charset.encode(CharBuffer.wrap(string));
        byte[] bytes = new byte[encoded.remaining()];
        System.arraycopy(encoded.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    @Override
    public InputStream getContent() throws IOException {
        // The whole body, file contents included, is written to memory before a stream over it is
        // returned.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public long getContentLength() throws IOException {
        // The parts list cannot change after construction, so the first count is reused.
        if (-1L != cachedContentLength) {
            return cachedContentLength;
        } else {
            // Computing the size writes every part body once into a stream that drops the bytes;
            // the wrapper's count is the total byte length.
            final CountingOutputStream cos = new CountingOutputStream(new DiscardingStream(this));
            writeTo(cos);
            final long count = cos.getCount();
            cachedContentLength = count;
            return count;
        }
    }

    @Override
    public ContentType getContentType() {
        StringBuilder text = new StringBuilder();
        text.append("multipart/form-data; boundary=");
        text.append(boundary);
        // charset is never null after the constructor, so the result always has the form
        // multipart/form-data; boundary=X; charset=UTF-8 when the default charset is used.
        if (charset != null) {
            text.append("; charset=").append(charset.name());
        }
        return ContentType.parse(text.toString());
    }

    @Override
    public Charset getCharset() {
        return charset;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        writeMultipart(os);
    }

    public static void writeBytes(byte[] bytes, OutputStream os) throws IOException {
        os.write(bytes, 0, bytes.length);
    }

    public static void writeString(String text, OutputStream os) throws IOException {
        // Fixed strings go out as US-ASCII; Charset.encode replaces characters it
        // cannot map.
        os.write(encode(BodyConstants.US_ASCII, text));
    }

    /**
     * Each part is written as "--", the boundary and CRLF, then each header's toString text
     * followed by CRLF, an optional Content-Length line, an empty line, the body bytes and CRLF.
     * The closing line is "--", the boundary, "--" and CRLF; with no parts and a 40-character
     * boundary, that is 46 bytes. writeTo ignores the returned byte count.
     */
    private long writeMultipart(OutputStream os) throws IOException {
        // The boundary and part headers are encoded with the body charset.
        final byte[] boundary = encode(charset, this.boundary);
        final CountingOutputStream out = new CountingOutputStream(os);
        for (final Part part : parts) {
            writeString(BOUNDARY_PREFIX, out);
            writeBytes(boundary, out);
            writeString(CRLF, out);
            for (final Header header : part.getHeaders()) {
                writeBytes(encode(charset, header.toString()), out);
                writeString(CRLF, out);
            }
            // Bodies that report -1, such as gzip-wrapped and buffered file parts, get no
            // Content-Length line.
            long length = part.getBody().getContentLength();
            if (-1L != length) {
                String header = "Content-Length: " + length;
                writeString(header, out);
                writeString(CRLF, out);
            }
            writeString(CRLF, out);
            part.getBody().writeTo(out);
            writeString(CRLF, out);
        }
        writeString(BOUNDARY_PREFIX, out);
        writeBytes(boundary, out);
        writeString(BOUNDARY_PREFIX, out);
        writeString(CRLF, out);
        return out.getCount();
    }

    @Override
    public void close() throws IOException {
    }

    /**
     * Part of multipart body
     */
    public static class Part {

        public final String name;
        public final PartBody body;
        public final List<Header> headers;

        /**
         * name is assigned before the headers are built because buildContentDisposition reads it
         * through getName. Headers come in a fixed order: Content-Disposition, Content-Type,
         * Content-Transfer-Encoding, then any extra headers as given.
         */
        public Part(String name, PartBody body, Header... extraHeaders) {
            this.name = name;
            this.body = body;
            List<Header> headers = new ArrayList<Header>();
            headers.add(new BasicHeader(CONTENT_DISPOSITION,
                    buildContentDisposition(body)));
            headers.add(new BasicHeader(CONTENT_TYPE,
                    body.getContentType().toString()));
            headers.add(new BasicHeader(CONTENT_TRANSFER_ENCODING,
                    body.getTransferEncoding()));
            if (extraHeaders != null && extraHeaders.length > 0) {
                for (Header header : extraHeaders) {
                    headers.add(header);
                }
            }
            this.headers = Collections.unmodifiableList(headers);
        }

        public PartBody getBody() {
            return body;
        }

        public List<Header> getHeaders() {
            return headers;
        }

        public String getName() {
            return name;
        }

        /**
         * For the name "file" and the file name "a.txt" this gives form-data; name="file";
         * filename="a.txt", and the filename attribute is left out when the body has no file name.
         */
        public String buildContentDisposition(PartBody body) {
            final StringBuilder buff = new StringBuilder();
            buff
                    .append("form-data; ")
                    .append("name=\"")
                    .append(getName())
                    .append("\"")
            ;
            final String filename = body.getFileName();
            if (filename != null) {
                buff
                        .append("; filename=\"")
                        .append(filename)
                        .append("\"")
                ;
            }
            return buff.toString();
        }
    }

    /**
     * Builder child for {@link MultipartBody} class
     */
    public static final class Builder {

        /**
         * These defaults make a fresh builder usable at once, with UTF-8 and a newly generated
         * boundary.
         */
        public Charset charset = BodyConstants.UTF_8;
        public String boundary = generateBoundary();
        public final List<Part> parts = new ArrayList<Part>();

        public Builder() {
        }

        /**
         * Used by toBuilder; it copies the body's charset, boundary and parts, so the new builder
         * starts where that body ended while later additions stay in the builder only.
         */
        public Builder(MultipartBody body) {
            this.charset = body.charset;
            this.boundary = body.getBoundary();
            this.parts.addAll(body.getParts());
        }

        public Builder setCharset(Charset charset) {
            this.charset = charset;
            return this;
        }

        public String getBoundary() {
            return boundary;
        }

        public Charset getCharset() {
            return charset;
        }

        public Builder setBoundary(String boundary) {
            this.boundary = boundary;
            return this;
        }

        /**
         * Parts are kept in call order, which is the order they are written; duplicate names are
         * kept as separate parts.
         */
        public Builder addPart(Part part) {
            parts.add(part);
            return this;
        }

        public Builder addNamedPart(String name, PartBody body) {
            return addPart(new Part(name, body));
        }

        public Builder addBytes(String name, byte[] bytes) {
            return addNamedPart(name, new ByteArrayPart(bytes));
        }

        public Builder addBytesWithType(String name, byte[] bytes, ContentType contentType) {
            return addNamedPart(name, new ByteArrayPart(bytes, contentType));
        }

        public Builder addFile(String name, File file) {
            return addNamedPart(name, new FilePart(file));
        }

        public Builder addFileWithType(String name, File file, ContentType contentType) {
            return addNamedPart(name, new FilePart(file, contentType));
        }

        public Builder addStream(String name, InputStream stream) {
            return addNamedPart(name, new StreamPart(stream));
        }

        public Builder addStreamWithType(String name, InputStream stream, ContentType contentType) {
            return addNamedPart(name, new StreamPart(stream, contentType));
        }

        /**
         * String.valueOf turns a null value into the text "null".
         */
        public Builder addValue(String name, Object value) {
            return addNamedPart(name, new TextPart(String.valueOf(value)));
        }

        public Builder addValueWithType(String name, Object value, ContentType contentType) {
            return addNamedPart(name, new TextPart(String.valueOf(value), contentType));
        }

        /**
         * Each call snapshots the current parts, so the builder can keep growing and be built
         * again.
         */
        public MultipartBody build() {
            return new MultipartBody(this);
        }
    }
}
