// Stand-in for the great-wall SDK's component init answer (outside code, by this product's maker):
// busiMsg holds the texts a component shows (logo, title, cont, button lists), compParams what it
// is started with. Both are empty maps when the gateway sends none.
package com.didi.greatwall.frame.http;

import java.util.HashMap;
import java.util.Map;

public class ComponentInitResponse extends BaseData {
    public Map<String, Object> busiMsg = new HashMap<>();
    public Map<String, Object> compParams = new HashMap<>();

    @Override
    public String toString() {
        return "{code=" + code + ", msg=" + msg + ", busiMsg=" + busiMsg + ", compParams=" + compParams + "}";
    }
}
