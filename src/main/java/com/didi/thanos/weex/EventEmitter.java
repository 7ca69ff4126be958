package com.didi.thanos.weex;

import java.util.Map;

/**
 * A page container that hands native events to its Weex page: an element's event, or a global
 * event the page listens for.
 */
public interface EventEmitter {

    void fireEvent(String elementRef, String type, Map<String, Object> data);

    void fireGlobalEvent(String type, Map<String, Object> params);
}
