/*
 * Turns events into LogReportParams and hands them to a Transport bound to the report URL. The
 * constructor captures the session fields and device details once. buildParams then copies them
 * into a new params object for every event, so setSessionId affects only later events. Each report
 * form sets eventDetail from the detail map, or "{}" when there is none, and builds extra by
 * merging the extra entries into the data JSON.
 */
package app.galnozo.report;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.diface.gauze.report.LogReportParams;

import app.log.task.Transport;
import app.sdk.base.util.CpuInfo;
import foundation.util.JsonUtils;
import app.device.DeviceInfo;
import app.face.manager.task.EngineRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 基础日志上报类。
 *
 */
public class LogReporter {
    public final Transport reporter;
    public String sessionId;
    public final String token;
    public final String data;
    public final String bizCode;
    public String model;
    public String uid;
    public String clientOS;
    public String appVersion;
    public String userAgent;
    public String ddfp;
    /**
     * The application context is kept here, so the reporter does not hold on to an activity.
     */
    public final Context appContext;
    public final String cpu;

    /**
     * 日志上报工具类。
     *
     * @param context   Context
     * @param bizCode   業務
     * @param token     上传token
     * @param sessionId 上传sessionId
     * @param data      附加数据（JSON）
     * @param url       日志上报接口地址
     */
    public LogReporter(Context context, String bizCode, String token, String sessionId, String data, String url) {
        appContext = context.getApplicationContext();

        this.bizCode = bizCode;
        this.token = token;
        this.sessionId = sessionId;
        this.data = data;

        reporter = new Transport(url);
        cpu = CpuInfo.getCpu();
        // All device lookups share one try block: if one throws, that field and every field
        // assigned after it stay null, while cpu and the transport are already set.
        try {
            model = DeviceInfo.getModel();
            uid = EngineRegistry.getInstance().getManager().getUid();
            clientOS = "Android " + DeviceInfo.getOsVersion(context);
            appVersion = DeviceInfo.getAppVersion(context);
            // For example, OS version 13, package a.b and app version 2.1 give "Android/13
            // a.b/2.1".
            userAgent = String.format("Android/%s %s/%s", DeviceInfo.getOsVersion(context),
                    DeviceInfo.getPackageName(context), appVersion);
            ddfp = SystemUtil.getIMEI(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private LogReportParams buildParams(String eventCode) {
        LogReportParams logReportParams = new LogReportParams();
        logReportParams.bizCode = bizCode;
        logReportParams.sessionId = sessionId;
        logReportParams.token = token;
        logReportParams.eventId = eventCode;
        logReportParams.sdkVersion = "5.5.0.48";
        // appPac and pkgName carry the same package name, and appVersion and appVer carry the same
        // version; the package is null only when appContext is null.
        String appPac = appContext != null ? DeviceInfo.getPackageName(appContext) : null;
        logReportParams.appPac = appPac;
        logReportParams.pkgName = appPac;
        logReportParams.clientOS = clientOS;
        logReportParams.appVersion = appVersion;
        logReportParams.appVer = appVersion;
        logReportParams.model = model;
        logReportParams.userAgent = userAgent;
        logReportParams.ddfp = ddfp;
        // The brand is read on every call, unlike the other device fields, which are cached in the
        // constructor.
        logReportParams.brand = DeviceInfo.getBrand();
        logReportParams.cpu = cpu;
        return logReportParams;
    }

    public void report(String eventCode) {
        report(eventCode, null);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Wraps the code as {"code": code} before calling the two-argument form.
     */
    public void report(String eventCode, int code) {
        Map<String, Object> mapDetail = new HashMap<>();
        mapDetail.put("code", code);
        report(eventCode, mapDetail);
    }

    public void report(String eventCode, Map<String, Object> mapDetail) {
        report(eventCode, mapDetail, null);
    }

    public void report(String eventCode, Map<String, Object> mapDetail, Map<String, Object> mapExtra) {
        LogReportParams params = buildParams(eventCode);
        if (mapDetail != null) {
            params.eventDetail = JsonUtils.toJson(mapDetail);
        } else {
            params.eventDetail = "{}";
        }

        // Extra has three cases: with no mapExtra, the raw data string is sent; with empty data,
        // only mapExtra is sent as JSON; otherwise data is parsed and mapExtra's entries are put
        // over it. For example, data {"a":1} with extra {"a":2,"b":3} gives {"a":2,"b":3}, because
        // put replaces an existing key.
        if (mapExtra != null) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    for (Map.Entry<String, Object> entry : mapExtra.entrySet()) {
                        jsonData.put(entry.getKey(), entry.getValue());
                    }
                    params.extra = jsonData.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                params.extra = JsonUtils.toJson(mapExtra);
            }
        } else {
            params.extra = data;
        }
        send(params);
    }

    private void send(LogReportParams params) {
        if (reporter != null) {
            reporter.send(params);
        }
    }

    /**
     * Mirrors the Map form using org.json objects: eventDetail is mapDetail.toString(), and extra
     * keys are copied with opt, so the same merge and fallback rules apply.
     */
    public void report(String eventCode, JSONObject mapDetail, JSONObject mapExtra) {
        LogReportParams params = buildParams(eventCode);
        if (mapDetail != null) {
            params.eventDetail = mapDetail.toString();
        } else {
            params.eventDetail = "{}";
        }

        if (mapExtra != null) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    Iterator<String> keys = mapExtra.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        jsonData.put(key, mapExtra.opt(key));
                    }
                    params.extra = jsonData.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                params.extra = JsonUtils.toJson(mapExtra);
            }
        } else {
            params.extra = data;
        }
        send(params);
    }
}
