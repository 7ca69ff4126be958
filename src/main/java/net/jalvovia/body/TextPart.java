package net.jalvovia.body;

import net.web.http.entity.ContentType;

import java.nio.charset.Charset;

/**
 * A form field of a multipart body: text in its content type's charset (plain UTF-8 text when none
 * is given), sent as 8-bit text without a file name.
 */
public class TextPart extends ByteArrayPart {

    public TextPart(String text) {
        this(text, ContentType.TEXT_PLAIN);
    }

    public TextPart(String text, ContentType contentType) {
        super(text.getBytes(charsetOf(contentType)), contentType == null ? ContentType.TEXT_PLAIN : contentType);
    }

    private static Charset charsetOf(ContentType contentType) {
        return contentType == null ? BodyConstants.UTF_8 : contentType.getCharset(BodyConstants.UTF_8);
    }

    @Override
    public String getTransferEncoding() {
        return ENCODING_8BIT;
    }
}
