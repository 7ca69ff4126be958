/* Stand-in for the MFE adapter's reader of a page's params (outside code by this product's maker). */
package lib.mfe.adapter.common;

import java.util.Map;

public interface ParamReader {

    String getString(String key, String defaultValue);

    <V> Map<String, V> getMap(String key);
}
