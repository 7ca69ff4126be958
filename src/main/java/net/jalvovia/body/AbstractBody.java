package net.jalvovia.body;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import net.web.http.io.BodyReader;
import net.web.http.io.StreamUtil;
import net.web.http.entity.ContentType;

/**
 * Базовый класс для представления тела сообщения а также можно использовать как парсер
 */
public abstract class AbstractBody implements Body {

    /**
     * Создать обертку для массива байт
     *
     * @param contentType Тип контента
     * @param bytes       массив байтов
     * @param offset      смещение с массиве с которого начинается создание обертки
     * @param length      длина данных в массиве
     * @return обертка со смещением
     */
    public static AbstractBody createSlice(ContentType contentType, byte[] bytes, int offset, int length) {
        return new SlicePart(bytes, offset, length, contentType);
    }

    /**
     * Создать обертку для массива байт
     *
     * @param contentType Тип контента
     * @param bytes       массив байтов
     * @return обертка для массива байтов
     */
    public static AbstractBody createBytes(ContentType contentType, byte[] bytes) {
        // The slice spans the whole array, so length equals bytes.length.
        return createSlice(contentType, bytes, 0, bytes.length);
    }

    /**
     * Создать обертку для массива байт. Тип контента автоматически парсится из переданной строки.
     *
     * @param contentType Тип контента
     * @param bytes       массив байтов
     * @return обертка для массива байтов
     */
    public static AbstractBody createTypedBytes(String contentType, byte[] bytes) {
        return createTypedSlice(contentType, bytes, 0, bytes.length);
    }

    /**
     * Создать обертку для массива байт со смещением. Тип контента автоматически парсится из переданной строки.
     *
     * @param contentType Тип контента
     * @param bytes       массив байтов
     * @param offset      смещение внутри массива байтов
     * @param length      длина массива байтов после смещения
     * @return обертка для массива байтов
     */
    public static AbstractBody createTypedSlice(String contentType, byte[] bytes, int offset, int length) {
        return createSlice(ContentType.parse(contentType), bytes, offset, length);
    }

    /**
     * Cоздать обертку для всего массива, лежащего в основе буфера
     *
     * @param contentType Тип контента
     * @param buff        байтовый буфер
     * @return обертка для байтового буфера
     */
    public static AbstractBody createFromBuffer(ContentType contentType, ByteBuffer buff) {
        // Wraps the whole backing array, ignoring the buffer's position and limit; a buffer
        // without an accessible array throws.
        return createBytes(contentType, buff.array());
    }

    /**
     * Создать обертку для всего массива, лежащего в основе буфера
     *
     * @param contentType Тип контента
     * @param buff        байтовый буфер
     * @return обертка для байтового буфера
     */
    public static AbstractBody createTypedFromBuffer(String contentType, ByteBuffer buff) {
        return createTypedBytes(contentType, buff.array());
    }

    /**
     * Создать обертку из текста. Если не передана кодировка с контент-типом тогда используется UTF-8
     *
     * @param contentType Тип контента
     * @param text        текст
     * @return обертка для текста
     */
    public static AbstractBody createFromString(ContentType contentType, String text) {
        // With no content type, UTF-8 is used and the type stays null.
        Charset charset = BodyConstants.UTF_8;
        if (contentType != null) {
            Charset cs = contentType.getCharset();
            if (cs == null) {
                // No charset declared: one is added, so "text/plain" becomes "text/plain;
                // charset=utf-8", and the text is encoded as UTF-8.
                contentType = ContentType.parse(contentType + "; charset=utf-8");
            } else {
                // A declared charset is used for encoding, so the bytes and the header agree.
                charset = cs;
            }
        }
        return createBytes(contentType, text.getBytes(charset));
    }

    /**
     * Создать обертку из текста. Если не передана кодировка с контент-типом тогда используется UTF-8
     *
     * @param contentType Тип контента
     * @param text        текст
     * @return обертка для текста
     */
    public static AbstractBody createTypedFromString(String contentType, String text) {
        return createFromString(ContentType.parse(contentType), text);
    }

    /**
     * Создать обертку для файла.
     *
     * @param contentType Тип контента
     * @param file        файл для которого создается обертка
     * @return обертка для файла
     */
    public static AbstractBody createFromFile(ContentType contentType, File file) {
        return new LazyFilePart(contentType, file);
    }

    /**
     * Создать обертку для файла. Типо содержимого парсится автоматически из переданной строки.
     *
     * @param contentType Тип контента
     * @param file        файл для которого создается обертка
     * @return обертка для файла
     */
    public static AbstractBody createTypedFromFile(String contentType, File file) {
        return createFromFile(ContentType.parse(contentType), file);
    }

    @Override
    public Charset getCharset() {
        ContentType contentType = getContentType();
        // UTF-8 is the default both without a content type and without a charset in it.
        return contentType == null ? BodyConstants.UTF_8 : contentType.getCharset(BodyConstants.UTF_8);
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

    public <T> T readWith(BodyReader<T> reader) throws IOException {
        // The stream goes to the reader, which is left to close it.
        return reader.read(getContent());
    }

    @Override
    public String getTransferEncoding() {
        // Null unless a subclass reports an encoding.
        return null;
    }

    @Override
    public long getContentLength() throws IOException {
        // -1 means unknown; multipart writing then leaves out Content-Length for the part.
        return -1L;
    }
}
