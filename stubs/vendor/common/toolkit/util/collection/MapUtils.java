/* Part of the maker's toolkit (outside code, written from its callers): map helpers. */
package vendor.common.toolkit.util.collection;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
