/* Stand-in for the Weex engine's page timing record (outside code, not served): render start and
 * first-screen times and the measures taken while a page renders (none: it renders no elements). */
package com.taobao.weex.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class WXPerformance {
    public String cacheType = "";
    public long renderUnixTimeOrigin;
    public long newFsRenderTime;
    private final Map<String, Double> measures = new LinkedHashMap<>();

    public Map<String, Double> getMeasureMap() {
        return measures;
    }
}
