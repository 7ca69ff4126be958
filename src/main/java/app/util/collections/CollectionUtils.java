/*
 * Null-tolerant helpers: the size methods return 0 and the isEmpty methods return true for null,
 * across collections, object arrays, each primitive array type, maps and Bundles, so callers need
 * no separate null check.
 */
package app.util.collections;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

    public static boolean isValidIndex(Collection<?> c, int index) {
        // For a collection of size 3, indices 0 to 2 are valid while 3 and -1 are not; a null
        // collection gives false for any index.
        return c != null && index >= 0 && index < c.size();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(short[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(float[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(double[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(boolean[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(char[] array) {
        return array == null || array.length == 0;
    }

    /**
     * This method does not check for null, so a null set throws NullPointerException; whether a
     * null key is accepted depends on the set implementation.
     */
    public static boolean contains(Object key, Set<? extends Object> hashSet) {
        return hashSet.contains(key);
    }

    public static boolean isEmpty(Bundle data) {
        return data == null || data.isEmpty();
    }
}
