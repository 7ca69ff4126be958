/*
 * Pays by handing the order to the separately installed Alipay app through a URI intent, and
 * reports itself available only when that app's package is found. pay starts a new worker thread
 * that runs an AliPayHZGPayTask built from this method and the prepay info. The static methods
 * expose the private startAlipay and postToMainThread, the callback, the receiver and the context
 * to such helpers. startAlipay registers aliSignBR with LocalBroadcastManager before it launches
 * the intent, and a failure at either step is posted to the main thread as a result.
 */
package com.didi.universal.pay.sdk.method.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

import lib.core.universal.pay.sdk.method.alipay.AliPayHZGPayTask;
import lib.core.universal.pay.sdk.method.alipay.AliPayHZGPostRunnable;
import lib.core.universal.pay.sdk.method.alipay.AliPayHZGResultRunnable;
import lib.core.universal.pay.sdk.method.alipay.AliPayHZGSignReceiver;
import shared.core.pay.base.util.PayLogUtil;

public class AliPayHZGMethod<T extends PrepayInfo> extends PayMethod {

    public final String ALISIGNBR_ACTION = "com.garmetro.action.EXTERNAL_INTENT";

    public final String ALISIG_PACK_NAME = "com.eg.android.AlipayGphone";

    public final String PAY_STRING_ALIPAYS = "alipays://platformapi/startapp";

    public final String CODE_SUCCESS = "9000";

    public final String CODE_CANCEL = "6001";

    public final String CODE_PROCESSING = "8000";

    public final String CODE_UNKNOW = "6004";

    @Override
    public <T> boolean isAvailable(T prepayInfo) {
        return isAlipayInstalled(ALISIG_PACK_NAME);
    }

    /**
     * One receiver per method object; startAlipay registers this same instance, and
     * accessAliSignBR hands it out.
     */
    public BroadcastReceiver aliSignBR = new AliPayHZGSignReceiver(this);

    public AliPayHZGMethod(Context context) {
        super(context);
    }

    // Static accessors for the pay helper classes.
    public static void accessStartAlipay(AliPayHZGMethod method, String orderInfo) {
        method.startAlipay(orderInfo);
    }

    public static PayMethod.CompleteCallback accessCallBack(AliPayHZGMethod method) {
        return method.mCallBack;
    }

    public static PayMethod.CompleteCallback readCallBack(AliPayHZGMethod method) {
        return method.mCallBack;
    }

    public static PayMethod.CompleteCallback fetchCallBack(AliPayHZGMethod method) {
        return method.mCallBack;
    }

    public static PayMethod.CompleteCallback obtainCallBack(AliPayHZGMethod method) {
        return method.mCallBack;
    }

    public static BroadcastReceiver accessAliSignBR(AliPayHZGMethod method) {
        return method.aliSignBR;
    }

    public static Context accessContext(AliPayHZGMethod method) {
        return method.mContext;
    }

    public static void accessPostToMainThread(AliPayHZGMethod method) {
        method.postToMainThread();
    }

    @Override
    public void pay(PrepayInfo prepayArg) {
        // The payment task runs off the calling thread; outcomes return through Handlers bound to
        // the main looper.
        Runnable runnable = new AliPayHZGPayTask(this, prepayArg);
        new Thread(runnable).start();
    }

    @Override
    public <T> boolean isPrepayInfoValid(T prepayArg) {
        // A null argument or a missing zfbParams gives false; an argument that is not a PrepayInfo
        // throws ClassCastException at this cast.
        PrepayInfo prepayInfo = (PrepayInfo) prepayArg;
        return prepayInfo != null && prepayInfo.zfbParams != null;
    }

    @Override
    public int getChannelId() {
        return 2005;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    private void postResult(int result, String info) {
        // A new Handler on the main looper lets a worker thread call this while the runnable
        // itself runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new AliPayHZGResultRunnable(this, result, info));
    }

    private void postToMainThread() {
        new Handler(Looper.getMainLooper()).post(new AliPayHZGPostRunnable(this));
    }

    private boolean isAlipayInstalled(String packageName) {
        // A null or empty package name counts as not installed, without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean isInstalled = false;
        try {
            // getApplicationInfo throws when the package is unknown, so the catch below is the
            // not-installed path; GET_UNINSTALLED_PACKAGES also matches packages removed with
            // their data kept.
            ApplicationInfo packageInfo = mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (packageInfo != null) {
                isInstalled = true;
            }
        } catch (Exception e) {
            PayLogUtil.e("PayMethod", "AliPayHZGMethod", "com.eg.android.AlipayGphone not install");
        }
        return isInstalled;
    }

    private void startAlipay(String orderInfo) {
        try {
            IntentFilter intentFilter = new IntentFilter(ALISIGNBR_ACTION);

            // Registered before the activity starts, so a broadcast from the launched app cannot
            // arrive before the receiver listens.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(aliSignBR, intentFilter);

            Intent intent = new Intent();
            intent.setData(Uri.parse(orderInfo));
            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // Result code 0 with empty info is posted when registering or launching throws, for
            // example when no activity handles the parsed URI.
            postResult(0, "");
        }
    }
}
