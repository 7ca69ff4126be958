/*
 * Drives Alipay payments and its sign and verify links, and reports outcomes as AlipayResult
 * objects to a single stored callback. pay hands the order string to an AlipayPayTask on a new
 * worker thread, which parses the SDK reply and comes back through postResult. verify and sign
 * open a URL in whatever app handles it and report only when they fail. notifyResult is the one
 * reporting path: it builds the result and posts an AlipayResultRunnable to the main looper, so
 * the callback runs on the main thread.
 */
package pay.alipay.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.payment.paymethod.thirdparty.api.AlipayApi;
import app.payment.paymethod.thirdparty.api.AlipayPayCallback;
import app.payment.paymethod.thirdparty.util.AppInstallChecker;
import app.upgrade.util.Logger;

public class AlipayPayImpl implements AlipayApi {

    public static final String LOG_TAG = "AliPay";

    /**
     * Read on the main thread by AlipayResultRunnable when a result arrives; while null, results
     * are built and logged but not delivered.
     */
    public AlipayPayCallback callback;

    public Context context;

    public AlipayPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void verify(Context context, String verifyUrl) {
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            Logger.debug(LOG_TAG, "Ali verify failure");
            // A null context or empty URL is reported as CODE_UNKNOWN with an empty message,
            // through the main-thread callback.
            notifyResult(AlipayResult.CODE_UNKNOWN);
            return;
        }

        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work from a context that is not an Activity; any
            // exception, such as no app handling the URI, is reported as CODE_UNKNOWN.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Logger.debug(LOG_TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            Logger.debug(LOG_TAG, "Ali verify failure");
            notifyResult(AlipayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void pay(Activity activity, String payString) {
        if (TextUtils.isEmpty(payString)) {
            Logger.debug(LOG_TAG, "Ali pay failure");
            notifyResult(AlipayResult.CODE_UNKNOWN);
            return;
        }

        // The SDK call blocks, so each pay call gets its own thread; calls made in a row run
        // concurrently and each posts its own result.
        Runnable payTask = new AlipayPayTask(this, activity, payString);
        Thread payThread = new Thread(payTask);
        payThread.start();
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            Logger.debug(LOG_TAG, "Ali sign failure");
            notifyResult(AlipayResult.CODE_UNKNOWN);
            return;
        }

        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Logger.debug(LOG_TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            Logger.debug(LOG_TAG, "Ali sign failure");
            notifyResult(AlipayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public boolean isInstalled() {
        if (context == null) {
            return false;
        }

        boolean isAppInstalled = AppInstallChecker.isPackageInstalled(context, AlipayConstants.ALIPAY_PACKAGE_NAME);
        Logger.debug(LOG_TAG, "Ali isAppInstalled = " + isAppInstalled);
        return isAppInstalled;
    }

    @Override
    public void setCallback(AlipayPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clearCallback() {
        // A result already posted but not yet run is dropped too, because AlipayResultRunnable
        // reads the callback only when it runs.
        this.callback = null;
    }

    // Lets the pay task report its result from the worker thread.
    public static void postResult(AlipayPayImpl owner, int code, String[] msg) {
        owner.notifyResult(code, msg);
    }

    /**
     * Only the first message is kept; with none, resultMessage keeps its empty default. The
     * main-looper Handler makes this callable from any thread, including the pay worker.
     */
    private void notifyResult(int code, String... msg) {
        AlipayResult result = new AlipayResult();
        result.resultCode = code;
        if (null != msg && msg.length >= 1) {
            result.resultMessage = msg[0];
        }

        Logger.debug(LOG_TAG, "Ali onAliPayResult errCode = " + result.resultCode + " errStr =  " + result.resultMessage);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new AlipayResultRunnable(this, result));
    }
}
