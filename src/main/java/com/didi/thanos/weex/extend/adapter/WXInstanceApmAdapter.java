/*
 * Collects performance data for the instance named in onStart and reports it when that instance is
 * destroyed. onStart keeps the instance and its WXPerformance, and addStats gathers numeric stats
 * in a concurrent map. onStage records the first-screen render time and, on the destroy stage,
 * merges everything and passes it to ThanosOmegaReporter. For this reason onStart must come before
 * those stages; the other callbacks do nothing.
 */
package com.didi.thanos.weex.extend.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.didi.thanos.weex.util.LogUtil;
import com.didi.thanos.weex.util.ThanosOmegaReporter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.performance.IWXApmMonitorAdapter;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WXSDKInstance 埋点适配
 */
public class WXInstanceApmAdapter implements IWXApmMonitorAdapter {
    public ConcurrentHashMap<String, Object> mStatMap = new ConcurrentHashMap<>();
    public WXSDKInstance mInstance;
    public WXPerformance mPerformance;

    @Override
    public void onStart(String instanceId) {
        // 保存实例，用于后面埋点
        mInstance = (WXSDKInstance) WXSDKManager.getInstance().getAllInstanceMap().get(instanceId);
        if (mInstance != null) {
            mPerformance = mInstance.getWXPerformance();
        }
    }

    @Override
    public void onEvent(String event, Object obj) {

    }

    @Override
    public void addStats(String key, double value) {
        // Empty or null keys are dropped; a repeated key keeps only its latest value.
        if (!TextUtils.isEmpty(key)) {
            mStatMap.put(key, value);
        }
    }

    @Override
    public void addProperty(String s, Object o) {

    }

    @Override
    public void onSubProcedureStage(String s, String s1) {

    }

    @Override
    public void onSubProcedureEvent(String s, String s1) {

    }

    @Override
    public void setSubProcedureStats(String s, String s1, double v) {

    }

    @Override
    public void setSubProcedureProperties(String s, String s1, Object o) {

    }

    @Override
    public String parseReportUrl(String s) {
        return null;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStage(String s, long unixTime) {
        if ("wxNewFsRender".equals(s) && this.mPerformance != null) {
            // 需要传入相对时间
            this.mPerformance.newFsRenderTime = unixTime - this.mPerformance.renderUnixTimeOrigin;
        }

        if ("wxDestroy".equals(s)) {
            try {
                if (this.mInstance != null && this.mPerformance != null) {
                    HashMap<String, Object> performance = new HashMap<String, Object>();
                    performance.putAll(this.mPerformance.getMeasureMap());
                    // Stats are merged after the measure map, so a key present in both reports the
                    // addStats value, and cacheType is then set over either.
                    performance.putAll(mStatMap);

                    performance.put("cacheType", this.mPerformance.cacheType);
                    ThanosOmegaReporter.trackPerformance(this.mInstance, performance);
                }
            } catch (Exception e) {
                LogUtil.log("report performance error", e);
            }
        }
    }

    @Override
    public void onEnd() {
        // Only the instance is cleared; a later wxDestroy stage reports nothing because mInstance
        // is null.
        mInstance = null;
    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onDisappear() {

    }
}
