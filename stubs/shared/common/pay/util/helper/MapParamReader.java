/* Stand-in for the pay base library's param reader (outside code): values of a page's params map;
 * a value of another type than asked for is an error. */
package shared.common.pay.util.helper;

import java.util.Map;

import lib.mfe.adapter.common.ParamReader;

public class MapParamReader implements ParamReader {

    private final Map<String, Object> map;

    public MapParamReader(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public String getString(String key, String defaultValue) {
        Object v = map.get(key);
        return v == null ? defaultValue : (String) v;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Map<String, V> getMap(String key) {
        return (Map<String, V>) map.get(key);
    }
}
