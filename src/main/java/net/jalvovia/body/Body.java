package net.jalvovia.body;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import net.web.http.entity.ContentType;

/**
 * Любое тело сообщения которое содержит поле с типом содержимого и предоставляет
 * данные (текстовый или двоичный контент) а также поддрежиавет закрытие. Наиболее часто
 * используемые реализация для этого интерфейса: {@link NamedBody} & {@link MultipartBody}
 */
public interface Body extends Closeable {

    /**
     * @return кодировка в которой закодирован контент
     */
    String getTransferEncoding();

    /**
     * @return Тип содержимого
     */
    ContentType getContentType();

    /**
     * @return значение поля charset из Content-Type, тело запроса конвертирует входные данные с учетом
     *  полученной кодировку. Если не определено, то используется UTF-8
     */
    Charset getCharset();

    /**
     * Получить содержимое в виде потока байтов (двоичный контент)
     *
     * @return потоковое представление
     * @throws IOException В случае ошибки в потоке
     */
    InputStream getContent() throws IOException;

    /**
     * Записать контент в выходной поток
     *
     * @param os поток для записи
     * @throws IOException В случае ошибки в потоке
     */
    void writeTo(OutputStream os) throws IOException;

    /**
     * @return размер контента, либо -1 если он неизвестен
     * @throws IOException В случае если невозможно получить размер контента
     */
    long getContentLength() throws IOException;
}
