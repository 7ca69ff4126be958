/*
 * Bridges JS logging calls to a LoggerService: one setter for the log type and five level-named
 * event methods (info, warn, error, trace, debug), each passing an event name and a parameter map
 * straight through. Every method calls ServiceProvider.obtain with the static field as the second
 * argument and writes the result back to that field before calling it, so all six methods share
 * one field.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import app.platform.core.locator.ServiceProvider;
import app.platform.services.LoggerService;

import java.util.Map;

@Component("MFELogger")
public class MFELogger {

    /**
     * Starts as null; each method overwrites it with the result of obtain before using it.
     */
    public static LoggerService mLoggerService;

    @JsMethod("setLogType")
    public static void setLogType(int logType) {
        (mLoggerService = ServiceProvider.obtain(LoggerService.class,mLoggerService)).setLogType(logType);
    }

    @JsMethod("infoEvent")
    public static void infoEvent(String eventName, Map<String, Object> params) {
        (mLoggerService = ServiceProvider.obtain(LoggerService.class,mLoggerService)).infoEvent(eventName,params);
    }

    @JsMethod("warnEvent")
    public static void warnEvent(String eventName, Map<String, Object> params) {
        (mLoggerService = ServiceProvider.obtain(LoggerService.class,mLoggerService)).warnEvent(eventName,params);
    }

    @JsMethod("errorEvent")
    public static void errorEvent(String eventName, Map<String, Object> params) {
        (mLoggerService = ServiceProvider.obtain(LoggerService.class,mLoggerService)).errorEvent(eventName,params);
    }

    @JsMethod("traceEvent")
    public static void traceEvent(String eventName, Map<String, Object> params) {
        (mLoggerService = ServiceProvider.obtain(LoggerService.class,mLoggerService)).traceEvent(eventName,params);
    }

    @JsMethod("debugEvent")
    public static void debugEvent(String eventName, Map<String, Object> params) {
        (mLoggerService = ServiceProvider.obtain(LoggerService.class,mLoggerService)).debugEvent(eventName,params);
    }

}
