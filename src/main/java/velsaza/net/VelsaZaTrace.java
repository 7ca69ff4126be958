/*
 * Collects trace events in a static in-memory list and sends them as JSON to the trace service.
 * recordTrace stamps each map with the current time and the device fields that fillDeviceInfo puts
 * into commonInfo, so fillDeviceInfo must run first for those fields to appear. flushTraces moves
 * the buffered list out under its lock and posts it. postTraceData does the sending, and its
 * TraceUploadCallback re-posts failures or writes them to a cache file that uploadTraceFile sends
 * later.
 */
package velsaza.net;

import android.content.Context;

import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.sdk.util.SystemUtil;
import com.google.gson.Gson;

import app.rpc.core.ServiceFactory;
import app.device.DeviceInfo;
import logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 埋点跟踪类
 */
public class VelsaZaTrace {
    public static final int MAX_TRACE_COUNT = 100;
    public static Map<String, Object> commonInfo = new HashMap<>();
    public static Logger logger = Logger.create();
    public static List<Map<String, Object>> traceList = new LinkedList<>();

    // 埋点失败的次数
    public static int failCount;

    public static Logger getLogger() {
        return logger;
    }

    public static void recordTrace(Map<String, Object> trace) {
        trace.put("time", System.currentTimeMillis());
        // putAll runs after the time stamp, so a commonInfo entry under the same key as one of the
        // caller's fields replaces it.
        trace.putAll(commonInfo);

        synchronized (traceList) {
            trimTraces();
            traceList.add(trace);
        }
    }

    public static void clearTraces() {
        synchronized (traceList) {
            traceList.clear();
        }
    }

    public static void uploadTrace(Context context, String traceDataJson) {
        postTraceData(context, traceDataJson);
    }

    /**
     * 填写设备相关信息，将作为统计的公共信息
     *
     * @param context
     */
    public static void fillDeviceInfo(Context context) {
        commonInfo.put("model", DeviceInfo.getModel());
        commonInfo.put("brand", DeviceInfo.getBrand());
        commonInfo.put("sysVer", DeviceInfo.getSystemVersion(context));
        commonInfo.put("sdkVer", "2.0.8.13");
        commonInfo.put("appVer", DeviceInfo.getAppVersion(context));
        commonInfo.put("appPac", DeviceInfo.getPackageName(context));
        commonInfo.put("ddfp", SystemUtil.getIMEI());
    }

    /**
     * 将埋点记录刷到服务器上
     *
     * @param context
     */
    public static void flushTraces(Context context) {
        List<Map<String, Object>> traceList;

        // 缓存埋点数据
        synchronized (VelsaZaTrace.traceList) {
            // Copying and clearing under one lock means no trace added meanwhile is lost or sent
            // twice; clearTraces takes the same monitor again, which Java's reentrant locks allow.
            traceList = new ArrayList<>(VelsaZaTrace.traceList);
            clearTraces();
        }
        Gson gson = new Gson();
        // An empty buffer serializes to "[]", which postTraceData skips because its trimmed length
        // is at most 5.
        String traceDataJson = gson.toJson(traceList);
        postTraceData(context, traceDataJson);
    }

    public static void trimTraces() {
        // Removes a single oldest entry only when size exceeds 100. Since callers add after
        // trimming, recordTrace and addTrace keep the list at no more than 101 entries.
        if (traceList.size() > MAX_TRACE_COUNT) {
            traceList.remove(0);
        }
    }

    public static void uploadTraceFile(Context context) {
        File cacheDir = context.getCacheDir();
        File traceFile = new File(cacheDir, "great_wall_trace.data");
        if (!traceFile.exists()) {
            logger.info("trace not exist ,file = " + traceFile.getAbsolutePath());
            return;
        }

        logger.debug("upload trace file = " + traceFile.getAbsolutePath());

        BufferedReader reader = null;
        int length = -1;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(traceFile)));
            String line;
            String traceStr = "";

            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators. The file is deleted before posting, so a
                // failed post relies on TraceUploadCallback to save it again.
                traceStr += line;
            }
            traceFile.delete();
            length = traceStr.trim().length();
            if (length > 5) {
                postTraceData(context, traceStr);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // length stays -1 if reading threw, so an unreadable file is deleted too, as is one
            // whose content is too short to post.
            if (length <= 5) {
                traceFile.delete();
            }
        }
    }

    /**
     * 追加一条埋点
     *
     * @param trace
     */
    public static void addTrace(Map<String, Object> trace) {
        synchronized (traceList) {
            trimTraces();
            traceList.add(trace);
        }
    }

    /**
     * 批量添加埋点数据
     *
     * @param traceList
     */
    public static void addTraces(List<Map<String, Object>> traceList) {
        synchronized (VelsaZaTrace.traceList) {
            // Appends the whole batch without calling trimTraces.
            VelsaZaTrace.traceList.addAll(traceList);
        }
    }

    public static void postTraceData(Context context, String traceStr) {

        // Example: null, "", "  " and "[]" are all dropped here, as is any string of five or fewer
        // characters after trimming.
        if (traceStr == null || traceStr.trim().length() <= 5) {
            return;
        }

        // Built against traceBaseUrl, not VelsaZaUrls, and created anew on each call; the
        // callback keeps traceStr so it can upload it again or save it.
        GreatWallHttp.TraceApi requester = new ServiceFactory(context)
                .create(GreatWallHttp.TraceApi.class, GreatWallHttp.traceBaseUrl);
        logger.debug("upload trace str = " + traceStr);
        requester.upload(traceStr, new TraceUploadCallback(traceStr, context));
    }
}
