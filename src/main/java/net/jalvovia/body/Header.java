package net.jalvovia.body;

/**
 * Хедер запроса или ответа.
 * Хедер включает в себя имя и некоторое значение. Как правило значение текст однако
 * в зависимости от типа может содержать более сложную структуру (для примера;
 * Content-Type)
 */
public interface Header {

    /**
     * @return имя хедера
     */
    String getName();

    /**
     * @return значение хедера
     */
    String getValue();
}
