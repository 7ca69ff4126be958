package net.jalvovia.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.web.http.io.StreamUtil;
import net.web.http.entity.ContentType;

/**
 * Представление тела в виде файла
 */
public class FilePart extends NamedBody {

    public final File file;

    /**
     * Holds only the stream from the latest getContent call; close() closes just that one.
     */
    public InputStream openedStream;

    /**
     * Создать новый элемент
     *
     * @param file   файл для отправки
     */
    public FilePart(File file) {
        this(file, ContentType.fromFile(file));
    }

    /**
     * Создать новый элемент
     *
     * @param file   файл для отправки
     * @param contentType   тип содержимого
     */
    public FilePart(File file, ContentType contentType) {
        // The file name becomes the filename attribute; a null file gives no name.
        this(file, contentType, file == null ? null : file.getName());
    }

    /**
     * Создать новый элемент
     *
     * @param file   файл для отправки
     * @param contentType   тип содержимого
     * @param fileName  значение поля filename в запросе
     */
    public FilePart(File file, ContentType contentType, String fileName) {
        // A null content type falls back to BINARY.
        super(contentType == null ? ContentType.BINARY : contentType, fileName);
        this.file = file;
    }

    @Override
    public String getTransferEncoding() {
        return ENCODING_BINARY;
    }

    /**
     * Получить файл
     *
     * @return файл
     */
    public File getFile() {
        return file;
    }

    @Override
    public void close() throws IOException {
        if (openedStream != null) {
            openedStream.close();
            openedStream = null;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        return (openedStream = new FileInputStream(file));
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        // Opens its own stream, separate from openedStream, and always closes it, even if copying
        // fails.
        InputStream is = new FileInputStream(file);
        try {
            StreamUtil.copy(is, os);
        } finally {
            StreamUtil.closeQuietly(is);
        }
    }

    @Override
    public long getContentLength() {
        // File.length() gives 0 for a missing file.
        return file.length();
    }
}
