package net.jalvovia.body;

import java.util.List;

/**
 * Сообщение (запрос или ответ) с хедерами, URL ресурса и телом.
 */
public interface HttpMessage {

    /**
     * Получить значение хедера по имени.
     *
     * @param header имя хедера
     * @return значение либо null
     */
    String getHeader(String header);

    /**
     * Получить список всех хедеров для сообщения
     *
     * @return список хедеров
     */
    List<Header> getHeaders();

    /**
     * Получить список значений всех хедеров с таким ключем
     *
     * @param name ключ хедера
     * @return список значений хедеров с переданным ключом
     */
    List<String> getHeaders(String name);

    /**
     * Получить URL ресурса
     *
     * @return url ресурса
     */
    String getUrl();

    /**
     * Получить тело сообщения
     *
     * @return тело сообщения
     */
    Body getEntity();
}
