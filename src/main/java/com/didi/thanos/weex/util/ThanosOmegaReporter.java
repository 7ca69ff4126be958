/*
 * Builds analytics event maps and sends them through OmegaTH trackers, each tagged with the same
 * hard-coded version string. Page-level events take module id, version and page URL from a Weex
 * instance's container info. Engine-init events are paired: a begin call stores a start time in a
 * per-thread map keyed by event name, and the matching end call on the same thread reads and
 * removes it to report the elapsed time. pageLoadStart and pageLoadEnd only build maps, and the
 * caller must send them.
 */
package com.didi.thanos.weex.util;

import androidx.annotation.NonNull;

import com.didi.thanos.weex.model.ThanosBundle;
import com.didichuxing.omega.sdk.analysis.OmegaTH;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXJSExceptionInfo;

import java.util.HashMap;
import java.util.Map;

public class ThanosOmegaReporter {
    public static final String OMEGA_PAGELOAD = "OMGTHPageLoad";

    public static final String EVENT_BEGIN = "start";
    public static final String EVENT_END = "end";
    public static final String ROLLBACK_BUNDLE_KEY = "rollback_bundle";
    public static final String REQUEST_UPDATE_KEY = "request_update";
    public static final String DOWNLOAD_BUNDLE_KEY = "download_bundle";
    public static final String COPY_BUNDLE_KEY = "copy_bundle";
    public static final String MERGE_INCREMENT_BUNDLE_KEY = "merge_increment_bundle";
    public static final String UNZIP_BUNDLE_KEY = "unzip_bundle";
    public static final String UPDATE_CONFIG_INFO_KEY = "update_config_info";
    public static final String SDK_INIT_KEY = "sdk_init";
    public static final String JS_SDK_INIT_KEY = "js_sdk_init";
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";
    public static final String EVENT_PAGE_END = "pageEnd";
    public static final String THANOS_PAGE_TYPE = "thanos_page_type";
    public static final String THANOS_MODULE_ID = "thanos_module_id";
    public static final String THANOS_MODULE_VERSION = "thanos_module_version";
    public static final String THANOS_PAGE_URL = "thanos_page_url";
    public static final String PAGE_TYPE_REMOTE = "remote";
    public static final String PAGE_TYPE_LOCAL = "local";

    /**
     * Creates a new tracker on each call. A missing container-info entry becomes null, and a
     * non-String value fails the cast with ClassCastException.
     */
    public static OmegaTH getOmegaTH(@NonNull WXSDKInstance instance) {
        return new OmegaTH("2.0.15",
                (String) instance.getContainerInfo().get(THANOS_MODULE_ID),
                (String) instance.getContainerInfo().get(THANOS_MODULE_VERSION),
                (String) instance.getContainerInfo().get(THANOS_PAGE_URL));
    }

    public static class TimeCounter {
        // 耗时
        public static ThreadLocal<HashMap<String, Long>> timeCounter = new ThreadLocal<HashMap<String, Long>>() {
            @Override
            public HashMap<String, Long> initialValue() {
                return new HashMap<>();
            }
        };
    }

    /**
     * Thanos 进入埋点
     */
    public static void trackThanosEnter(OmegaTH th, String url, String pageType, String message) {
        // With no tracker given, a fallback is built with empty module id and version and the
        // given url as page URL.
        if (th == null) {
            th = new OmegaTH("2.0.15", "", "", url);
        }

        Map<String, Object> event = new HashMap<>();
        event.put("url", url);
        event.put("pageType", pageType);
        event.put("message", message);

        th.trackEvent("OMGTHPageEnter", event);
    }

    /**
     * js异常上报埋点
     */
    public static void trackJSError(WXJSExceptionInfo errorInfo) {
        if (errorInfo != null) {
            // The instance is looked up by the id in the error info; if it is no longer
            // registered, the error is dropped without being reported.
            WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(errorInfo.getInstanceId());
            if (instance == null) {
                return;
            }

            Map<String, Object> info = new HashMap<>();
            info.put("bundleUrl", errorInfo.getBundleUrl());
            info.put("errorCode", errorInfo.getErrCode().getErrorCode());
            info.put("functionName", errorInfo.getFunction());
            info.put("sdkVersion", errorInfo.getWeexVersion());
            info.put("jsfmVersion", errorInfo.getJsFrameworkVersion());
            info.put("errorMsg", errorInfo.getException());

            info.put("errorName", "thanos_js_exception_info");
            getOmegaTH(instance).trackEvent("OMGThJsError", info);
        }
    }

    /**
     * 分页面记录性能耗时
     */
    public static void trackPerformance(WXSDKInstance instance, Map<String, Object> event) {
        // The caller's map is sent as it is, with no keys added.
        getOmegaTH(instance).trackEvent("OMGTHPerformance", event);
    }

    /**
     * 页面加载埋点
     *
     * @param pageType
     */
    public static Map<String, Object> pageLoadStart(String remoteUrl, String moduleId, String pageType) {
        // Only builds the map, with status always "start"; nothing is sent here.
        Map<String, Object> p = new HashMap<>();
        p.put("moduleCode", moduleId);
        p.put("thanosVersion", "2.0.15");
        p.put("status", EVENT_BEGIN);
        p.put("type", pageType);
        p.put("remoteUrl", remoteUrl);
        return p;
    }

    /**
     * 页面加载结束埋点 start / end
     *
     * @param remoteUrl remoteUrl
     * @param moduleId  moduleId
     * @param status    status
     * @param result    result
     * @param pageType  pageType
     * @param spendTime spendTime
     */
    public static Map<String, Object> pageLoadEnd(String remoteUrl, String moduleId, String status, String result, String pageType, long spendTime) {
        Map<String, Object> data = new HashMap<>();
        data.put("moduleCode", moduleId);
        data.put("thanosVersion", "2.0.15");
        data.put("status", status);
        data.put("result", result);
        data.put("type", pageType);
        // spendTime is stored as given and is not computed from any recorded start.
        data.put("time", spendTime);
        data.put("remoteUrl", remoteUrl);
        return data;
    }

    /**
     * 拉 index 包的结果
     *
     * @param bundle 包
     * @param size   大小
     */
    public static void trackDownloadModuleZip(ThanosBundle bundle, long size) {
        Map<String, Object> data = new HashMap<>();
        data.put("event", "download_module_zip");
        data.put("type", bundle.getIsIncrement());
        data.put("o_mi", bundle.getModuleName());
        data.put("o_mv", bundle.getThanosIdentifier());
        data.put("size", size);
        // Sent through the static tracker with no timing, and "type" carries the bundle's
        // increment flag as returned.
        OmegaTH.trackEngineInit("2.0.15", data);
    }

    public static void trackEngineInitBegin(String event) {
        ThreadLocal<HashMap<String, Long>> timeCounter = TimeCounter.timeCounter;
        // A second begin for the same event before its end overwrites the earlier start time.
        timeCounter.get().put(event, System.currentTimeMillis());

        Map<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put("weexVersion", WXEnvironment.WXSDK_VERSION);
        data.put("status", EVENT_BEGIN);
        OmegaTH.trackEngineInit("2.0.15", data);
    }

    public static void trackEngineInitEnd(String event, String result) {
        ThreadLocal<HashMap<String, Long>> timeCounter = TimeCounter.timeCounter;
        HashMap<String, Long> timeCache = timeCounter.get();
        Long startTime = timeCache.get(event);

        Map<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put("weexVersion", WXEnvironment.WXSDK_VERSION);
        data.put("result", result);
        data.put("status", EVENT_END);

        // An end with no recorded start, or a second end for the same event, sends nothing. For
        // example, a begin at 1000 ms and an end at 1250 ms sends time 250 and clears the entry.
        if (startTime != null) {
            long endTime = System.currentTimeMillis();
            timeCache.remove(event);
            data.put("time", endTime - startTime);
            OmegaTH.trackEngineInit("2.0.15", data);
        }
    }

    public static void trackEngineInitBegin(String event, String moduleId, String moduleVersion) {
        ThreadLocal<HashMap<String, Long>> timeCounter = TimeCounter.timeCounter;
        // Shares the timing map with the two-argument overloads and is keyed only by event name,
        // so a begin from one overload pairs with an end from the other.
        timeCounter.get().put(event, System.currentTimeMillis());

        Map<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put("weexVersion", WXEnvironment.WXSDK_VERSION);
        data.put("o_mi", moduleId);
        data.put("o_mv", moduleVersion);
        data.put("status", EVENT_BEGIN);
        OmegaTH.trackEngineInit("2.0.15", data);
    }

    public static void trackEngineInitEnd(String event, String result, String moduleId, String moduleVersion) {
        ThreadLocal<HashMap<String, Long>> timeCounter = TimeCounter.timeCounter;
        HashMap<String, Long> timeCache = timeCounter.get();
        Long startTime = timeCache.get(event);

        Map<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put("weexVersion", WXEnvironment.WXSDK_VERSION);
        data.put("result", result);
        data.put("o_mi", moduleId);
        data.put("o_mv", moduleVersion);
        data.put("status", EVENT_END);

        // As in the shorter overload, the end event is sent only when a start time exists, and
        // "o_mi" and "o_mv" are added to it.
        if (startTime != null) {
            long endTime = System.currentTimeMillis();
            timeCache.remove(event);
            data.put("time", endTime - startTime);
            OmegaTH.trackEngineInit("2.0.15", data);
        }
    }
}
