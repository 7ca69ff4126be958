/*
 * Pays through Alipay under a channel id chosen by the caller, and always reports itself
 * available. pay runs an AliPayPayTask on a new thread, and the static accessors give such helpers
 * access to the private payWithAlipay, startAlipay and postToMainThread, the callback, the
 * receiver and the context. payWithAlipay calls the Alipay SDK synchronously and parses its raw
 * result string. It then posts an outcome to the main thread and reports a ThirdPayResult.
 * startAlipay instead launches a URI intent after registering aliSignBR.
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

import lib.core.universal.pay.sdk.method.alipay.AliPayPayTask;
import lib.core.universal.pay.sdk.method.alipay.AliPayPostRunnable;
import lib.core.universal.pay.sdk.method.alipay.AliPayResultRunnable;
import lib.core.universal.pay.sdk.method.alipay.AliPaySignReceiver;
import lib.core.universal.pay.sdk.method.alipay.AliPayResultParser;

/**
 * 处理支付宝
 */
public class AliPayMethod<T extends PrepayInfo> extends PayMethod {

    public final String ALISIGNBR_ACTION = "com.garmetro.action.EXTERNAL_INTENT";
    public final String PAY_STRING_ALIPAYS = "alipays://platformapi/startapp";
    public final String CODE_SUCCESS = "9000";
    public final String CODE_CANCEL = "6001";
    public final String CODE_PROCESSING = "8000";
    public final String CODE_UNKNOW = "6004";
    /**
     * Set once by the constructor and returned unchanged by getChannelId.
     */
    public int mChannelId;

    @Override
    public <T> boolean isAvailable(T info) {
        return true;
    }

    public BroadcastReceiver aliSignBR = new AliPaySignReceiver(this);

    public AliPayMethod(Context context, int channelId) {
        super(context);
        this.mChannelId = channelId;
    }

    // Static accessors for the pay helper classes.
    public static void accessStartAlipay(AliPayMethod method, String orderInfo) {
        method.startAlipay(orderInfo);
    }

    public static void accessPayWithAlipay(AliPayMethod method, String orderInfo) {
        method.payWithAlipay(orderInfo);
    }

    public static PayMethod.CompleteCallback fetchCallBack(AliPayMethod method) {
        return method.mCallBack;
    }

    public static PayMethod.CompleteCallback obtainCallBack(AliPayMethod method) {
        return method.mCallBack;
    }

    public static BroadcastReceiver accessAliSignBR(AliPayMethod method) {
        return method.aliSignBR;
    }

    public static Context accessContext(AliPayMethod method) {
        return method.mContext;
    }

    public static void accessPostToMainThread(AliPayMethod method) {
        method.postToMainThread();
    }

    public static PayMethod.CompleteCallback accessCallBack(AliPayMethod method) {
        return method.mCallBack;
    }

    public static PayMethod.CompleteCallback readCallBack(AliPayMethod method) {
        return method.mCallBack;
    }

    @Override
    public void pay(PrepayInfo prepayArg) {
        Runnable runnable = new AliPayPayTask(this, prepayArg);
        // Each call starts its own thread, which keeps the blocking SDK call in payWithAlipay off
        // the caller's thread.
        new Thread(runnable).start();
    }

    @Override
    public <T> boolean isPrepayInfoValid(T prepayArg) {
        PrepayInfo prepayInfo = (PrepayInfo) prepayArg;
        // A null argument or a missing zfbParams gives false; any other type of argument throws at
        // the cast.
        return prepayInfo != null && prepayInfo.zfbParams != null;
    }

    @Override
    public int getChannelId() {
        return mChannelId;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    private void postResult(int result, String info) {


        // Bound to the main looper, so the result runnable runs on the UI thread even when the
        // payment worker thread posts it.
        new Handler(Looper.getMainLooper()).post(new AliPayResultRunnable(this, result, info));
    }

    /**
     * 在主线程中post一个消息。
     */
    private void postToMainThread() {
        new Handler(Looper.getMainLooper()).post(new AliPayPostRunnable(this));
    }

    private void payWithAlipay(String orderInfo) {

        // Blocks until the Alipay SDK returns, so this must run off the main thread; mContext must
        // be an Activity, or the cast throws ClassCastException.
        String result = new PayTask(((Activity) mContext)).pay(orderInfo, true);
        // 最终支付结果解析
        AliPayResultParser resulet = new AliPayResultParser(result);
        String resultInfo = resulet.getResultInfo();
        String resultStatus = resulet.getResultStatus();

        LogUtil.fi("AliPayMethod", "pay result: resultInfo:" + resultInfo + " resultStatus:" + resultStatus);

        // TextUtils.equals is null-safe, so a null or unrecognized status falls through to the
        // final failure branch.
        if (TextUtils.equals(resultStatus, CODE_SUCCESS)) {

            postToMainThread();
            reportThirdPayResult(ThirdPayResult.PAY_SUCCESS);

        } else if (TextUtils.equals(resultStatus, CODE_CANCEL)) {

            // Cancel posts result code 1, which keeps it apart from the 0 used for failure.
            postResult(1, "");
            reportThirdPayResult(ThirdPayResult.PAY_CANCEL);

        } else if (TextUtils.equals(resultStatus, CODE_PROCESSING) || TextUtils.equals(resultStatus, CODE_UNKNOW)) {

            // A status of CODE_PROCESSING or CODE_UNKNOW, for example "8000", takes the same
            // main-thread path as success but is reported as PAY_UNKNOW instead of PAY_SUCCESS.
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
            // The intent is launched only after the receiver is registered; an exception from
            // either step is caught and posted as failure code 0.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            postResult(0, "");
        }
    }
}
