/*
 * Plain stand-in for Alipay's payment SDK (a billing service, not rebuilt; no registry serves it):
 * there is no Alipay app on this host, so every payment comes back as cancelled by the user
 * (resultStatus 6001), in the result format that the callers parse.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String CANCELLED = "resultStatus={6001};memo={未安装支付宝};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return CANCELLED;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未安装支付宝");
        result.put("result", "");
        return result;
    }
}
