/*
 * Gives Hummer scripts static logging calls under the module name UPLogger. Each call joins the
 * event name and the Gson JSON of its parameter map with "||", then passes the result to PayLogger
 * at the matching level, using the fixed plugin and module tags. The constructor throws, so the
 * class is used only through its static methods.
 */
package com.didi.payment.hummer.logger;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.google.gson.Gson;

import f.e.j0.b.l.PayLogger;

import java.util.Map;

/**
 * PayLogger 打印日志
 */
@Component(UPLogger.MODULE)
public class UPLogger {

    /**
     * Passed as the first argument of every PayLogger call here, with MODULE as the second.
     */
    private static final String PLUGIN = "HummerBase";
    public static final String MODULE = "UPLogger";
    /**
     * One Gson instance is shared by every log method.
     */
    public static final Gson gson = new Gson();

    /**
     * Throws on any instantiation, so only the static methods can be used.
     */
    public UPLogger() {
        throw new RuntimeException(UPLogger.class.getSimpleName() + " should not be instantiated");
    }

    @JsMethod("setLogType")
    public static void setLogType(int logType) {

    }

    /**
     * 输出DEBUG日志
     */
    @JsMethod("debugEvent")
    public static void debugEvent(String event, Map<String, Object> param) {
        // For debugEvent("pay", {a=1}) the message is pay||{"a":1}; a null map serializes as null.
        PayLogger.debug(PLUGIN, MODULE, event + "||" + gson.toJson(param));
    }

    /**
     * 输出ERROR日志
     */
    @JsMethod("errorEvent")
    public static void errorEvent(String event, Map<String, Object> param) {
        PayLogger.error(PLUGIN, MODULE, event + "||" + gson.toJson(param));
    }

    /**
     * 输出INFO日志
     */
    @JsMethod("infoEvent")
    public static void infoEvent(String event, Map<String, Object> param) {
        PayLogger.info(PLUGIN, MODULE, event + "||" + gson.toJson(param));
    }

    /**
     * 输出TRACE日志
     */
    @JsMethod("traceEvent")
    public static void traceEvent(String event, Map<String, Object> param) {
        PayLogger.trace(PLUGIN, MODULE, event + "||" + gson.toJson(param));
    }

    /**
     * 输出WARN日志
     */
    @JsMethod("warnEvent")
    public static void warnEvent(String event, Map<String, Object> param) {
        PayLogger.warn(PLUGIN, MODULE, event + "||" + gson.toJson(param));
    }
}
