package d.w.a.log;

import java.util.Map;

import vendor.base.host.meta.annotation.Keep2;

/**
 * LogManager loads implementations through ProviderLoader and uses only the first one found.
 */
@Keep2
public interface LogService {

    /**
     * 上报事件
     *
     * @param eventID 上传事件id
     * @param data    上传事件相关数据
     */
    void logEvent(int eventID, Map<String, String> data);

    /**
     * 立即上报事件
     *
     * @param eventID
     * @param data
     */
    void logEventNow(int eventID, Map<String, String> data);

    /**
     * 开启日志上报功能
     */
    void start();

    /**
     * 关闭日志上报功能
     */
    void stop();

    /**
     * 添加数据更新监听
     *
     * @param listener listener
     */
    void addListener(DataListener listener);

    /**
     * 移除数据更新监听
     *
     * @param listener listener
     */
    void removeListener(DataListener listener);

    /**
     * 添加问题上报类型监控监听
     *
     * @param listener listener
     */
    void addStateListener(StateListener listener);

    /**
     * 移除问题上报类型监控监听
     *
     * @param listener listener
     */
    void removeStateListener(StateListener listener);

    /**
     * 更新上报等级
     *
     * @param level
     */
    void setLevel(int level);

    /**
     * LogManager forwards the writer here only when a service was loaded.
     */
    void setLogWriter(LogWriter writer);

}
