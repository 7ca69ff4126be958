/*
 * Plays a remote video for the hybrid page: showVideoBrowser reads "videoUrl" and "title" from
 * params and starts VideoPlayerActivity with both as extras. The JS callback is never invoked, on
 * success or failure.
 */
package com.garvilix.fusion.components;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garvilix.fusion.video.VideoPlayerActivity;

import lib.platform.hybrid.ExportModule;
import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONObject;

/**
 * 视频浏览导出模块
 */
public class VideoBrowser extends ExportModule {
    public Activity mContext;

    public VideoBrowser(HybridContext hybridContext) {
        super(hybridContext);
        mContext = hybridContext.getActivity();
    }

    /**
     * 播放视频
     */
    @BridgeMethod("showVideoBrowser")
    public void showVideoBrowser(JSONObject params, JsCallback2 callback) {
        // Null params or an empty or missing videoUrl return silently, so the page gets no error.
        if (params == null) {
            return;
        }

        String videoUrl = params.optString("videoUrl", "");
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // A missing title becomes an empty string rather than null in the extras.
        String title = params.optString("title", "");

        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }
}
