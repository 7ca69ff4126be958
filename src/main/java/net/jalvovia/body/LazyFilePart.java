/*
 * Exposes a file as a body: a new file stream is opened on each getContent call and the size is
 * the file's length, while writeTo and the UTF-8 charset fallback come from AbstractBody.
 */
package net.jalvovia.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.web.http.entity.ContentType;

/**
 * Тело из файла, поток которого открывается при запросе содержимого
 */
public final class LazyFilePart extends AbstractBody {

    public final ContentType contentType;
    public final File file;

    public FileInputStream openedStream;

    public LazyFilePart(ContentType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }


    @Override
    public InputStream getContent() throws IOException {
        return (openedStream = new FileInputStream(file));
    }

    @Override
    public long getContentLength() throws IOException {
        return file.length();
    }

    @Override
    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Only the stream from the latest getContent call is held here, so that is the only one
     * closed; with no stream opened this does nothing.
     */
    @Override
    public void close() throws IOException {
        if (openedStream != null) {
            openedStream.close();
            openedStream = null;
        }
    }
}
