// Stand-in for the face SDK's log report: the fields one report event is sent with (Gson).
package com.didichuxing.diface.gauze.report;

public class LogReportParams {
    public String bizCode;
    public String sessionId;
    public String token;
    public String greatId;
    public String eventId;
    public String eventDetail;
    public String sdkVersion;
    public String appPac;
    public String pkgName;
    public String clientOS;
    public String appVersion;
    public String appVer;
    public String model;
    public String userAgent;
    public String ddfp;
    public String brand;
    public String cpu;
    public String extra;
}
