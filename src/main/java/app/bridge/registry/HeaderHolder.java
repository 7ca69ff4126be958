/*
 * Static slot for one HeaderSource, which supplies a map of header names to values. The last
 * setter wins, and the slot is null until set.
 */
package app.bridge.registry;

import java.util.HashMap;

public class HeaderHolder {

    public static HeaderSource headerSource;

    public static HeaderSource getHeaderSource() {
        return headerSource;
    }

    public static void setHeaderSource(HeaderSource headerSource) {
        HeaderHolder.headerSource = headerSource;
    }

    public interface HeaderSource {
        HashMap<String, String> getHeaders();
    }
}
