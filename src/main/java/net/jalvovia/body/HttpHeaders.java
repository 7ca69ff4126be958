package net.jalvovia.body;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Вспомогательный класс для чтения хедеров в {@link HttpMessage}
 */
public abstract class HttpHeaders {

    public final static Comparator<String> HEADER_ORDER = new CaseInsensitiveComparator();

    /**
     * Парсить значение хедера Content-Length
     * <pre>Content-Length: 123</pre>
     *
     * @param message сообщение для парсинга данных
     * @return значение размер, либо -1 если не удалось распарсить значение
     */
    public static long parseContentLength(HttpMessage message) {
        String cl = message.getHeader("Content-Length");
        if (cl == null) return -1L;
        try {
            // The value is not trimmed, so " 12" gives -1; a negative number such as "-5" is
            // returned as is.
            return Long.parseLong(cl);
        } catch (NumberFormatException ignored) {
            return -1L;
        }
    }

    /**
     * Получить значение хедера в виде карты.
     * Ключом карты является название хедера, а значением является список значений хедера по этому имени
     * (тоже хедер может представлен несколько раз в сообщении). Хедеры хранятся в виде {@link TreeMap}
     * с упорядочиванием имен без учета регистра.
     *
     * @param message сообщение для получения
     * @return список хедеров
     */
    public static Map<String, List<String>> getHeaderMap(HttpMessage message) {
        Map<String, List<String>> result = new TreeMap<String, List<String>>(HEADER_ORDER);
        for (Header header : message.getHeaders()) {
            String name = header.getName();
            String value = header.getValue();
            List<String> values;
            // Names differing only in case share one entry keyed by the first spelling seen;
            // values keep message order.
            if (result.containsKey(name)) {
                values = result.get(name);
            } else {
                values = new ArrayList<String>();
            }
            values.add(value);
            result.put(name, values);
        }
        // Only the map is read-only; the value lists inside it can still be changed.
        return Collections.unmodifiableMap(result);
    }

    /**
     * Разобрать строку вида "Имя: значение" в хедер
     *
     * @param header строка хедера
     * @return хедер с обрезанными пробелами именем и значением
     * @throws IllegalArgumentException если имя пустое или после двоеточия нет символов
     */
    public static Header parseHeader(String header) {
        int pos = header.indexOf(':');
        // Rejects a missing colon (-1), an empty name (0) and a colon at the very end.
        if (pos < 1 || pos == header.length() - 1) {
            throw new IllegalArgumentException("Malformed HTTP header");
        }
        String name = header.substring(0, pos).trim();
        // Splits at the first colon, so "Host: a:80" gives value "a:80"; a value of only spaces
        // trims to empty.
        String value = header.substring(pos + 1).trim();
        return new BasicHeader(name, value);
    }


}
