/* Stand-in for the Weex engine's page monitor contract (outside code, not served): WXInstanceApm
 * tells it when a page starts, reaches a stage and ends. */
package com.taobao.weex.performance;

public interface IWXApmMonitorAdapter {
    void onStart(String instanceId);
    void onEnd();
    void onEvent(String name, Object value);
    void onStage(String name, long timestamp);
    void addProperty(String key, Object value);
    void addStats(String key, double value);
    void onSubProcedureStage(String procedureName, String stageName);
    void onSubProcedureEvent(String procedureName, String eventName);
    void setSubProcedureStats(String procedureName, String name, double value);
    void setSubProcedureProperties(String procedureName, String name, Object value);
    String parseReportUrl(String url);
    void onAppear();
    void onDisappear();
}
