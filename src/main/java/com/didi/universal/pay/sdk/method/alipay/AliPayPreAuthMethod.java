/*
 * Runs the Alipay pre-authorization flow under a channel id chosen by the caller, and always
 * reports itself available. pay starts an AliPayPreAuthTask on a new thread, and the static
 * accessors expose the private payWithAlipay and postToMainThread, the callback, the receiver and
 * the context to such helpers. payWithAlipay uses the SDK's map-based payV2 call. It then posts an
 * outcome to the main thread and reports a ThirdPayResult, mapping statuses in the same way as the
 * plain Alipay method.
 */
package com.didi.universal.pay.sdk.method.alipay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

import lib.core.universal.pay.sdk.method.alipay.AliPayPreAuthTask;
import lib.core.universal.pay.sdk.method.alipay.AliPayPreAuthPostRunnable;
import lib.core.universal.pay.sdk.method.alipay.AliPayPreAuthResultRunnable;
import lib.core.universal.pay.sdk.method.alipay.AliPayPreAuthSignReceiver;

import java.util.Map;

/**
 * 处理支付宝-预授权
 */
public class AliPayPreAuthMethod<T extends PrepayInfo> extends PayMethod {

    public final String ALISIGNBR_ACTION = "com.garmetro.action.EXTERNAL_INTENT";
    public final String PAY_STRING_ALIPAYS = "alipays://platformapi/startapp";
    public final String CODE_SUCCESS = "9000";
    public final String CODE_CANCEL = "6001";
    public final String CODE_PROCESSING = "8000";
    public final String CODE_UNKNOW = "6004";
    /**
     * Created with this instance when the object is built; startAlipay registers it for
     * ALISIGNBR_ACTION.
     */
    public BroadcastReceiver aliSignBR = new AliPayPreAuthSignReceiver(this);
    public int mChannelId;

    public AliPayPreAuthMethod(Context context, int channelId) {
        super(context);
        // Stored once and returned unchanged by getChannelId.
        this.mChannelId = channelId;
    }

    // Static accessors for the pay helper classes.
    public static void accessPayWithAlipay(AliPayPreAuthMethod method, String orderInfo) {
        method.payWithAlipay(orderInfo);
    }

    public static PayMethod.CompleteCallback readCallBack(AliPayPreAuthMethod method) {
        return method.mCallBack;
    }

    public static PayMethod.CompleteCallback fetchCallBack(AliPayPreAuthMethod method) {
        return method.mCallBack;
    }

    public static PayMethod.CompleteCallback obtainCallBack(AliPayPreAuthMethod method) {
        return method.mCallBack;
    }

    public static BroadcastReceiver accessAliSignBR(AliPayPreAuthMethod method) {
        return method.aliSignBR;
    }

    public static Context accessContext(AliPayPreAuthMethod method) {
        return method.mContext;
    }

    public static void accessPostToMainThread(AliPayPreAuthMethod method) {
        method.postToMainThread();
    }

    public static PayMethod.CompleteCallback accessCallBack(AliPayPreAuthMethod method) {
        return method.mCallBack;
    }

    @Override
    public int getChannelId() {
        return mChannelId;
    }

    @Override
    public void pay(PrepayInfo prepayArg) {
        Runnable runnable = new AliPayPreAuthTask(this, prepayArg);
        // The blocking SDK call in payWithAlipay stays off the caller's thread because each call
        // starts its own thread.
        new Thread(runnable).start();
    }

    @Override
    public <T> boolean isPrepayInfoValid(T prepayInfo) {
        PrepayInfo tempPrepayInfo = (PrepayInfo) prepayInfo;
        // A null argument or a missing zfbParams gives false; an argument that is not a PrepayInfo
        // throws ClassCastException here.
        return tempPrepayInfo != null && tempPrepayInfo.zfbParams != null;
    }

    private void postResult(int result, String info) {
        // A fresh main-looper Handler makes the result runnable run on the UI thread, whichever
        // thread calls this.
        new Handler(Looper.getMainLooper()).post(new AliPayPreAuthResultRunnable(this, result, info));
    }

    /**
     * 在主线程中post一个消息。
     */
    private void postToMainThread() {
        new Handler(Looper.getMainLooper()).post(new AliPayPreAuthPostRunnable(this));
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public <T> boolean isAvailable(T info) {
        return true;
    }

    private void payWithAlipay(String orderInfo) {

        // payV2 blocks until Alipay returns, so this must run off the main thread; mContext must
        // be an Activity, or the cast throws.
        Map<String, String> result = new PayTask(((Activity) mContext)).payV2(orderInfo, true);
        // 最终支付结果解析
        String resultInfo = result.get("result");
        // A key missing from the map yields null; because TextUtils.equals never matches null to a
        // code, such a result ends in the failure branch.
        String resultStatus = result.get("resultStatus");


        LogUtil.fi("AliPayMethod", "pay result: resultInfo:" + resultInfo + " resultStatus:" + resultStatus);


        if (TextUtils.equals(resultStatus, CODE_SUCCESS)) {

            postToMainThread();
            reportThirdPayResult(ThirdPayResult.PAY_SUCCESS);

        } else if (TextUtils.equals(resultStatus, CODE_CANCEL)) {

            // Cancel posts result code 1, unlike the 0 posted for failure.
            postResult(1, "");
            reportThirdPayResult(ThirdPayResult.PAY_CANCEL);

        } else if (TextUtils.equals(resultStatus, CODE_PROCESSING) || TextUtils.equals(resultStatus, CODE_UNKNOW)) {

            // A status of CODE_PROCESSING or CODE_UNKNOW, for example "6004", posts through the
            // same main-thread path as success but is reported as PAY_UNKNOW.
            postToMainThread();
            reportThirdPayResult(ThirdPayResult.PAY_UNKNOW);

        } else {

            // Any other status, including null, posts failure code 0 and reports PAY_FAIL.
            postResult(0, "");
            reportThirdPayResult(ThirdPayResult.PAY_FAIL);

        }
    }

    private void startAlipay(String orderInfo) {
        try {
            IntentFilter intentFilter = new IntentFilter(ALISIGNBR_ACTION);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(aliSignBR, intentFilter); //注册实时广播监听器
            Intent intent = new Intent();
            intent.setData(Uri.parse(orderInfo));
            // The launch comes only after registration; an exception from either step is caught
            // and posted as failure code 0 with empty info.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            postResult(0, "");
        }
    }
}
