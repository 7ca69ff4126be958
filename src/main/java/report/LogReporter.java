/*
 * Builds a LogReportParams for each event from fixed identifiers and device details captured once
 * in the constructor. It sends the params through a Transport made from the given address string.
 * All report overloads funnel into the three-argument version, which turns the detail map into
 * JSON. A null detail map is sent as "{}".
 */
package report;

import android.content.Context;

import com.didichuxing.diface.gauze.report.LogReportParams;
import com.didi.sdk.util.SystemUtil;

import app.log.task.Transport;
import foundation.util.JsonUtils;
import app.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class LogReporter {

    public final Transport transport;
    public final String greatId;
    public final String appKey;
    public final Context context;
    public String token;

    public String appVersion;
    public String clientOs;
    public String userAgent;
    public String model;
    public String ddfp;


    /**
     * Transport is built before the try block, so it exists even if a device lookup fails. Fields
     * are filled in order: model, clientOs, appVersion, userAgent, ddfp. An exception at any step
     * leaves that field and the later ones null, and the exception is only printed. userAgent has
     * the form "Android/<os> <appName>/<appVersion>".
     */
    public LogReporter(Context context, String token, String greatId, String appKey, String transport) {
        this.context = context;
        this.token = token;
        this.greatId = greatId;
        this.appKey = appKey;
        this.transport = new Transport(transport);
        try {
            this.model = DeviceInfo.getModel();
            this.clientOs = "Android " + DeviceInfo.getOsVersion(context);
            this.appVersion = DeviceInfo.getAppVersion(context);
            String executer = String.format("Android/%s %s/%s",
                    DeviceInfo.getOsVersion(context),
                    DeviceInfo.getAppName(context),
                    this.appVersion);
            this.userAgent = executer;
            this.ddfp = SystemUtil.getIMEI(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void report(String eventId) {
        report(eventId, null, null);
    }

    /**
     * Wraps the code under key "code", so code 3 is sent as a detail of {"code":3} after JSON
     * conversion.
     */
    public void report(String eventId, int code) {
        Map<String, Object> eventDetail = new HashMap<String, Object>();
        eventDetail.put("code", code);

        report(eventId, eventDetail, null);
    }

    public void report(String eventId, Map<String, Object> eventDetail) {
        report(eventId, eventDetail, null);
    }

    /**
     * Every field except brand comes from values cached in the constructor; brand is read from
     * DeviceInfo on each call.
     */
    public void report(String eventId, Map<String, Object> eventDetail, Map<String, Object> extras) {

        LogReportParams logReportParams = new LogReportParams();
        logReportParams.greatId = greatId;
        logReportParams.token = token;
        logReportParams.eventId = eventId;
        logReportParams.sdkVersion = "2.0.8.13";
        logReportParams.clientOS = clientOs;
        logReportParams.appVersion = appVersion;
        logReportParams.model = model;
        logReportParams.userAgent = userAgent;
        logReportParams.ddfp = ddfp;
        logReportParams.brand = DeviceInfo.getBrand();
        // A null detail still produces "{}", so eventDetail is always JSON object text.
        if (eventDetail!=null){
            logReportParams.eventDetail = JsonUtils.toJson(eventDetail);
        }else {
            logReportParams.eventDetail = "{}";
        }
        if (transport != null)
            transport.send(logReportParams);
    }

}
