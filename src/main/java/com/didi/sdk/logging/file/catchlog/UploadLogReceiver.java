/*
 * Handles the two broadcast actions through which the backend asks for log data. Every push is
 * logged and tracked, then its message extra is parsed from JSON with Gson and handed to the
 * CatchlogHost singleton. An upload request is dispatched by its type, 0 for an upload by date and
 * 1 for recent lines. A tree request is forwarded only if its timestamp is less than 20 seconds
 * old, otherwise a timeout event goes to Omega, and empty messages or unparsable JSON are dropped.
 */
package com.didi.sdk.logging.file.catchlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.logging.LogTracker;
import com.didi.sdk.logging.file.FileLogger;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.google.gson.Gson;

/**
 * 抓数据服务器注册监听同步自定义消息的
 */
public class UploadLogReceiver extends BroadcastReceiver {
    private static final String TAG = "UploadLogReceiver";
    public static final String ACTION_UPLOAD_LOG = "bamai_upload_log";
    public static final String ACTION_GET_TREE = "bamai_get_tree";
    public static final String EXTRA_IM_MESSAGE = "im_message_extra";


    /**
     * 后台通过IM主动下发命令触发Log上传 2 种类型
     * 1. 回捞指定日期，上传全部数据（type[0]）
     * 2. 上传最近 N 条日志（type[1]）
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Every push is logged and tracked, including unknown actions, before any action check.
        FileLogger.log("receiver push, action = " + intent.getAction());
        String action = intent.getAction();
        String message = intent.getStringExtra(EXTRA_IM_MESSAGE);
        LogTracker.trackPush(action, message);
        //Log 上传 2 种类型 0==> 回捞指定日期，上传全部数据  1==> 上传最近 N 条日志
        if (ACTION_UPLOAD_LOG.equals(action)) {
            if (!TextUtils.isEmpty(message)) {
                //这里解析 UploadLogRequest
                UploadLogRequest uploadLogRequest = parseUploadLog(message);
                if (uploadLogRequest != null) {
                    // Types other than 0 and 1 are ignored.
                    if (uploadLogRequest.getType() == 0) {
                        //callback get by date
                        CatchlogHost.INSTANCE.uploadLogByDate(uploadLogRequest);
                    } else if (uploadLogRequest.getType() == 1) {
                        //callback get by line
                        CatchlogHost.INSTANCE.uploadRecentLog(uploadLogRequest);
                    }
                }
            }
            // Returns so the upload action never falls through to the tree check.
            return;
        }

        if (ACTION_GET_TREE.equals(action)) {
            if (!TextUtils.isEmpty(message)) {
                TreeRequest treeRequest = parseTree(message);
                if (treeRequest != null) {
                    // The timestamp is compared with currentTimeMillis, so it must be in
                    // milliseconds. Example: a request stamped 15000 ms ago gives timeDif 15000
                    // and is forwarded; 25000 ms ago sends the timeout event. A timestamp in the
                    // future gives a negative difference and is forwarded.
                    long timeDif = System.currentTimeMillis() - treeRequest.getTimestamp();
                    FileLogger.log("getTree timeDif = " + timeDif);
                    if (timeDif < 20000L) {
                        CatchlogHost.INSTANCE.uploadTree(treeRequest);
                    } else {
                        OmegaSDK.trackEvent("tone_p_x_catchdata_tree_timeout_sw");
                    }
                }

            }
        }
    }

    /**
     * Any parse exception is printed and swallowed, returning null, which the caller treats as no
     * request.
     */
    private UploadLogRequest parseUploadLog(String message) {
        UploadLogRequest request = null;
        try {
            Gson gson = new Gson();
            request = gson.fromJson(message, UploadLogRequest.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Like parseUploadLog, returns null when the JSON cannot be parsed.
     */
    private TreeRequest parseTree(String message) {
        TreeRequest request = null;
        try {
            Gson gson = new Gson();
            request = gson.fromJson(message, TreeRequest.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }


}
