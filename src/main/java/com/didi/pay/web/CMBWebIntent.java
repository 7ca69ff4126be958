/*
 * Hosts a web page that calls initCmbSignNetPay through the JS bridge. A pay_status of 1 or 2
 * schedules, two seconds later, a local broadcast of a PayResult followed by closing the activity.
 * Status 0 is ignored. Any other status, or a null payload, is only logged, reported and recorded,
 * and the page stays open. The base class calls getJsFunctions to learn which bridge names route
 * to BankSignCallback.
 */
package com.didi.pay.web;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.pay.model.PayResult;

import f.e.i.f.JsBridge;
import f.e.i0.u.ThreadHelper;
import f.e.j0.b.k.ErrorReporter;
import f.e.j0.b.l.PayLogger;
import f.e.j0.d.q.ApiInitializer;
import f.f.h.f.c.ProvidesService;

import java.util.HashMap;

import org.json.JSONObject;

@ProvidesService(AbsPlatformWebPageProxy.class)
public class CMBWebIntent extends WebActivityIntent {

    public static final String MODULE = "CMBWebIntent";
    /**
     * Receivers of the "com.didi.pay.bank.web" broadcast read the PayResult under this extra key.
     */
    public static final String BANK_PAY_RESULT_KEY = "BANK_PAY_RESULT";

    /**
     * 招行一网通回调：pay_status 为 1 或 2 时延迟关闭本页面并广播结果
     */
    public class BankSignCallback implements JsBridge.JsFunction {

        @Override
        public void call(String function, JSONObject params) {
            if (params != null) {
                // A payload without pay_status falls through with no log, report or result.
                if (params.has("pay_status")) {
                    String pay_status = params.optString("pay_status");
                    PayLogger.info("HummerPay", MODULE, "pay_status: " + pay_status);
                    if ("0".equals(pay_status)) {
                        //此处不需要任何操作
                    } else if ("1".equals(pay_status)) {
                        // Status "1" maps to result 1 and status "2" maps to result 0. The result
                        // is delivered after a 2000 ms delay, so the page stays visible in the
                        // meantime.
                        ThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendResultAndFinish(1);
                            }
                        }, 2000L);
                    } else if ("2".equals(pay_status)) {
                        ThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendResultAndFinish(0);
                            }
                        }, 2000L);
                    } else {
                        // Any other value, including an empty string, leaves the page open.
                        PayLogger.warning("HummerPay", MODULE, "unknown pay_status: " + pay_status);
                        ErrorReporter.getInstance().report(
                                "RESPONSE_DATA_ERROR",
                                "InitCmbSign callback invalid",
                                "unknown pay_status: " + pay_status
                        ).send();
                        ApiInitializer.log("CMBWebIntent_InitCmbSign_callback", "unknown pay_status: " + pay_status);
                    }
                }
            } else {
                PayLogger.warning("HummerPay", MODULE, "callback jsonObject is null.");
                ErrorReporter.getInstance().report(
                        "RESPONSE_DATA_ERROR",
                        "InitCmbSign callback invalid",
                        "callback jsonObject is null."
                ).send();
                ApiInitializer.log("CMBWebIntent_InitCmbSign_callback_invalid", "callback jsonObject is null");
            }
        }
    }

    @Override
    public HashMap<String, JsBridge.JsFunction> getJsFunctions() {
        // Each key is the function name the page calls on the bridge. The value is the handler
        // that runs for that call.
        HashMap<String, JsBridge.JsFunction> functions = new HashMap<>();
        //招行
        functions.put("initCmbSignNetPay", new BankSignCallback());
        return functions;
    }

    /**
     * Sends the broadcast through mActivity's LocalBroadcastManager before finishing it, so
     * in-process receivers get the PayResult as the page closes.
     */
    private void sendResultAndFinish(int result) {
        PayLogger.info("HummerPay", MODULE, "finishWithResult: " + result);
        PayResult pr = new PayResult();
        pr.result = result;
        Intent intent = new Intent();
        intent.putExtra(BANK_PAY_RESULT_KEY, pr);
        intent.setAction("com.didi.pay.bank.web");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        mActivity.finish();
    }



}
