package cysaro.appeal;

import java.util.HashMap;

/**
 * 埋点统计
 */
public interface TrackListener {
    /**
     * 埋点
     *
     * @param trackAction  事件行为
     * @param params       参数集
     * @param traceableMap 附加参数集
     */
    void onTrack(String trackAction, HashMap<String, Object> params, HashMap<String, Object> traceableMap);
}
