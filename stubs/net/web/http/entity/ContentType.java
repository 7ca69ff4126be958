package net.web.http.entity;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.Charset;

import okhttp3.MediaType;

/**
 * Stand-in for the HTTP library's content type (outside code): a media type with its optional
 * charset, parsed and printed by okhttp's MediaType.
 */
public final class ContentType {

    public static final ContentType BINARY = parse("application/octet-stream");
    public static final ContentType TEXT_PLAIN = parse("text/plain; charset=utf-8");

    private final MediaType mediaType;

    private ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** The type of "type/subtype; charset=..." text, or null where the text is not one. */
    public static ContentType parse(String text) {
        MediaType type = text == null ? null : MediaType.parse(text);
        return type == null ? null : new ContentType(type);
    }

    /** The type that the file's name tells, binary where it tells none. */
    public static ContentType fromFile(File file) {
        String guessed = file == null ? null : URLConnection.guessContentTypeFromName(file.getName());
        ContentType type = parse(guessed);
        return type == null ? BINARY : type;
    }

    public Charset getCharset() {
        return mediaType.charset();
    }

    public Charset getCharset(Charset fallback) {
        return mediaType.charset(fallback);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
