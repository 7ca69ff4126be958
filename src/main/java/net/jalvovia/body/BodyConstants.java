package net.jalvovia.body;

import java.nio.charset.Charset;

/**
 * Публичные константы
 */
public interface BodyConstants {

    /**
     * Метод кодирования когда контент закодирован 7-битами
     */
    String ENCODING_7BIT = "7bit";

    /**
     * Метод кодирования когда контент закодирован 8-битами
     */
    String ENCODING_8BIT = "8bit";

    /**
     * Метод кодирования когда контент имеет двоичное представление
     */
    String ENCODING_BINARY = "binary";

    /**
     * Кодировка US-ASCII
     */
    Charset US_ASCII = Charset.forName("US-ASCII");

    /**
     * Кодировка UTF-8
     */
    Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Кодировка ISO-8859-1
     */
    Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
}
