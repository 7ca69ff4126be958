package com.didi.thanos.weex.extend.adapter;

import com.taobao.weex.performance.IApmGenerator;
import com.taobao.weex.performance.IWXApmMonitorAdapter;

/**
 * Makes each page's performance monitor: WXInstanceApmAdapter, which reports the page's measures
 * when it ends.
 */
public class ApmGenerator implements IApmGenerator {

    @Override
    public IWXApmMonitorAdapter generateApmInstance(String type) {
        return new WXInstanceApmAdapter();
    }
}
