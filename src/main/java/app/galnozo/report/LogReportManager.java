/*
 * Holds the single LogReporter that the SDK logs through. init must run first: it builds the
 * reporter from the config's business code, token, session id and data plus the mask report URL,
 * then sends one event at once. Every report overload ends in the three-argument Map or JSONObject
 * form. That form passes the event to the reporter, or drops it when no reporter exists.
 */
package app.galnozo.report;

import android.content.Context;
import android.util.Log;

import com.didichuxing.diface.gauze.DiFaceGauzeConfig;

import app.galnozo.config.RiskGatewayUrls;
import app.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 整个SDK使用的日志上报单例管理类。
 *
 */
public class LogReportManager {
    public LogReporter reporter;

    /**
     * This is the holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        public static final LogReportManager instance = new LogReportManager();
    }

    public static LogReportManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化完成后上报一次。
     */
    private void reportInit() {
        report("", (Map<String, Object>) null, (Map<String, Object>) null);
    }

    public void init(Context context, DiFaceGauzeConfig config) {
        // Calling init again replaces the reporter, so later events carry the new config's session
        // fields.
        reporter = new LogReporter(context, config.getBizCode(),
                config.getToken(),
                config.getSessionId(), config.getData(), RiskGatewayUrls.maskReportUrl());
        reportInit();
    }

    public void report(String eventId, Map<String, Object> mapDetail, Map<String, Object> extra) {
        Preconditions.checkArgument(reporter != null, "logReporter==null!!!");

        if (reporter != null) {
            reporter.report(eventId, mapDetail, extra);
        }
    }

    public void report(String eventId, JSONObject mapDetail, JSONObject extra) {
        Preconditions.checkArgument(reporter != null, "logReporter==null!!!");

        if (reporter != null) {
            reporter.report(eventId, mapDetail, extra);
        }
    }

    /**
     * Wraps the code in the detail map; for example, 7 becomes the detail {"code":7}.
     */
    public void report(String eventId, int code) {
        Map<String, Object> mapDetail = new HashMap<>();
        mapDetail.put("code", code);

        report(eventId, mapDetail, null);
    }

    public void reportError(Exception e) {
        Map<String, Object> mapDetail = new HashMap<>();
        // The message and stack trace go into the extra map, not the detail map, so LogReporter
        // merges them into its data JSON.
        mapDetail.put("desc", e.getMessage());
        mapDetail.put("", Log.getStackTraceString(e));

        report("", null, mapDetail);
    }

    /**
     * @param eventId 事件码
     */
    public void report(String eventId) {

        report(eventId, (Map<String, Object>) null);
    }

    /**
     * @param eventId   事件码
     * @param mapDetail 上报结果信息
     */
    public void report(String eventId,
                       Map<String, Object> mapDetail) {
        report(eventId, mapDetail, null);
    }
}
