package net.jalvovia.body;

import java.util.Comparator;

/**
 * Сравнение строк без учета регистра, null считается меньше любой строки
 */
public final class CaseInsensitiveComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        // The same reference, two nulls included, gives 0; null sorts before any string.
        return o1 == o2 ? 0 : (o1 == null ? -1 : o2 == null ? 1 : String.CASE_INSENSITIVE_ORDER.compare(o1, o2));
    }
}
