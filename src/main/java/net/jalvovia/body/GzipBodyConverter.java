/*
 * Turns a map, or any other object reduced to a map, into a multipart body in which each entry
 * becomes one gzip-compressed part with a Content-Encoding: gzip header. serialize copies the
 * entries with string keys and starts a fresh builder from the shared template builder. It turns
 * each value into a part through createPart and the type-specific gzip helpers, then returns the
 * fully written body as a stream. Byte arrays, strings, files and streams are compressed at once,
 * while PartBody values are wrapped and compressed on each read.
 */
package net.jalvovia.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import net.web.http.io.Converter;
import net.web.http.io.StreamUtil;
import net.web.http.entity.ContentType;
import app.mapping.ReflectiveMapper;

/**
 * Сериализует объект в multipart-тело, каждая часть которого сжата gzip
 */
public class GzipBodyConverter extends Converter<Object> {

    /**
     * Template for every serialized body; its boundary, charset and parts are copied into each new
     * body, and nothing in this class adds to it.
     */
    public final MultipartBody.Builder builder = new MultipartBody.Builder();

    public String getBoundary() {
        return builder.getBoundary();
    }

    @Override
    public InputStream serialize(Object object) throws IOException {
        final Map<String, Object> map;
        // Keys are turned into strings with String.valueOf, so a null key becomes "null"; the new
        // map's kind keeps sorted order for TreeMap sources and insertion order for LinkedHashMap
        // sources.
        if (object instanceof Map) {
            if (object instanceof TreeMap) {
                map = new TreeMap<String, Object>();
            } else if (object instanceof LinkedHashMap) {
                map = new LinkedHashMap<String, Object>();
            } else {
                map = new HashMap<String, Object>();
            }
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            map = ReflectiveMapper.toMap(object, true);
        }

        // Building and converting back yields a separate builder with the template's boundary,
        // charset and parts, so parts added below never reach the shared template.
        MultipartBody.Builder builder = this.builder.build().toBuilder();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.addPart(createPart(entry.getKey(), entry.getValue()));
        }
        return builder.build().getContent();
    }

    private MultipartBody.Part createPart(String name, Object object) throws IOException {
        Header gzip = HttpHeaders.parseHeader("Content-Encoding: gzip");
        PartBody part;
        // The checks run in this order, and any value left unmatched, including null, is sent as
        // its String.valueOf text.
        if (object instanceof byte[]) {
            part = gzipBytes((byte[]) object);
        } else if (object instanceof File) {
            part = gzipFile((File) object);
        } else if (object instanceof InputStream) {
            part = gzipStream((InputStream) object);
        } else if (object instanceof PartBody) {
            part = gzipBody((PartBody) object);
        } else {
            part = gzipString(object);
        }
        return new MultipartBody.Part(name, part, gzip);
    }

    private PartBody gzipString(Object object) throws IOException {
        Buffer buffer = new Buffer();
        Okio.buffer(new GzipSink(buffer)).writeUtf8(String.valueOf(object)).close();
        return new ByteArrayPart(buffer.readByteArray(), ContentType.TEXT_PLAIN);
    }

    private PartBody gzipBytes(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        Okio.buffer(new GzipSink(buffer)).write(bytes).close();
        return new ByteArrayPart(buffer.readByteArray());
    }

    private PartBody gzipFile(File file) throws IOException {
        Buffer buffer = new Buffer();
        BufferedSink gz = Okio.buffer(new GzipSink(buffer));
        InputStream fin = new FileInputStream(file);
        try {
            StreamUtil.copy(fin, gz.outputStream());
            gz.close();
        } finally {
            StreamUtil.closeQuietly(fin);
        }
        return new BufferedFilePart(this, file, buffer);
    }

    private PartBody gzipStream(InputStream is) throws IOException {
        Buffer buffer = new Buffer();
        BufferedSink gz = Okio.buffer(new GzipSink(buffer));
        StreamUtil.copy(is, gz.outputStream());
        gz.close();
        return new StreamPart(buffer.inputStream());
    }

    private PartBody gzipBody(PartBody body) {
        return new GzippedPart(this, body);
    }
}
