package app.config2;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Description:<日志输出接口>
 *
 * @(#) EventLogger.java
 */
public interface EventLogger {

    /**
     * Kept as a string, while logEventWithCode takes an int error code. The map and JSON methods
     * accept null for eventDetail and extra.
     */
    String DEFAULT_ERROR_CODE = "-911";

    /**
     * 初始化日志模块
     */
    void init();

    /**
     * 日志打点，传输内容为空。
     *
     * @param eventId 事件id
     */
    void logEvent(String eventId);

    /**
     * 带错误码打点
     *
     * @param eventId   事件id
     * @param errorCode 错误码
     */
    void logEventWithCode(String eventId, int errorCode);

    /**
     * 日志打点，数据自动转换成json。
     *
     * @param eventId     事件id
     * @param eventDetail 上报内容, 可以为空
     */
    void logEventWithParams(String eventId, Map<String, Object> eventDetail);

    /**
     * 日志打点，数据自动转换成json。
     *
     * @param eventId     事件id
     * @param eventDetail 上报内容, 可以为空
     * @param extra       额外属性, 可以为空
     */
    void logEventWithExtra(String eventId, Map<String, Object> eventDetail, Map<String, Object> extra);

    /**
     * 日志打点，内容已经是json，直接使用其文本。
     *
     * @param eventId     事件id
     * @param eventDetail jsonObject 上报内容, 可以为空
     * @param extra       额外属性, 可以为空
     */
    void logEventJson(String eventId, JSONObject eventDetail, JSONObject extra);

    /**
     * 手动flush sdk里面的日志缓存
     */
    void flush();

    /**
     * 更改sessionId
     */
    void setSessionId(String sessionId);
}
