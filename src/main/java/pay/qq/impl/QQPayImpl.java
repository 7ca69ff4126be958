/*
 * Drives QQ wallet payments and sign links through the QQ open API, and reports failures as
 * QQPayResult to the callback held in QQPayManager. registerApp must run first: it creates
 * openApi, and without it isSupportPay and isInstalled return false and pay reports failure. pay
 * copies the parameter map into a PayApi request and hands it to openApi; only failures are
 * reported from this class. Results reach the callback synchronously on the calling thread.
 */
package pay.qq.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import com.didi.pay.thirdparty.callback.QQPayCallback;
import pay.api.QQPayChannel;
import app.upgrade.util.Logger;

import java.util.HashMap;

public class QQPayImpl implements QQPayChannel {

    public static final String LOG_TAG = "QQPay";
    /**
     * Null until registerApp succeeds, and again after unregisterApp.
     */
    public IOpenApi openApi;
    public Context context;

    public QQPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void pay(HashMap<String, Object> params) {
        if (!isSupportPay() || !isInstalled() || params == null) {
            Logger.info(LOG_TAG, "QQ pay failure");
            notifyResult(QQPayResult.RESULT_FAILURE);
            return;
        }

        try {
            PayApi payRequest = new PayApi();
            // Map keys are case-sensitive and mixed, for example serialnumber but timeStamp; a
            // missing value becomes an empty string, and any other value is turned into text by
            // string concatenation.
            payRequest.serialNumber = params.get("serialnumber") == null ? "" : "" + params.get("serialnumber");
            payRequest.callbackScheme = params.get("callbackscheme") == null ? "" : "" + params.get("callbackscheme");
            payRequest.pubAcc = params.get("pubacc") == null ? "" : "" + params.get("pubacc");
            payRequest.pubAccHint = params.get("pubacchint") == null ? "" : "" + params.get("pubacchint");
            payRequest.tokenId = params.get("tokenid") == null ? "" : "" + params.get("tokenid");
            payRequest.nonce = params.get("nonce") == null ? "" : "" + params.get("nonce");
            // A missing timeStamp defaults to the current time in seconds, so 5999 ms becomes 5; a
            // value that is not a Long throws ClassCastException, which the catch reports as
            // failure.
            payRequest.timeStamp = params.get("timeStamp") == null ? (System.currentTimeMillis() / 1000) : (Long) params.get("timeStamp");
            payRequest.bargainorId = params.get("bargainorId") == null ? "" : "" + params.get("bargainorId");
            payRequest.sigType = params.get("sigType") == null ? "HMAC-SHA1" : "" + params.get("sigType");
            payRequest.sig = params.get("sig") == null ? "" : "" + params.get("sig");

            // checkParams decides whether the request can be sent. Only then does execApi hand it
            // to the QQ app, and this method reports no result for a request that was sent.
            if (payRequest.checkParams()) {
                Logger.info(LOG_TAG, "QQ pay callbackScheme" + payRequest.callbackScheme);
                openApi.execApi(payRequest);
            } else {
                Logger.info(LOG_TAG, "QQ pay failure");
                notifyResult(QQPayResult.RESULT_FAILURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(LOG_TAG, "QQ pay failure");
            notifyResult(QQPayResult.RESULT_FAILURE);
        }
    }

    @Override
    public boolean isInstalled() {
        if (openApi != null) {
            Logger.info(LOG_TAG, "QQ isInstalled false");
            return openApi.isMobileQQInstalled();
        }
        return false;
    }

    @Override
    public boolean isSupportPay() {
        if (openApi != null) {
            Logger.info(LOG_TAG, "QQ isSupportPay failure");
            return openApi.isMobileQQSupportApi("pay");
        }
        return false;
    }

    @Override
    public void registerApp(String appId) {
        // A null context or empty app id leaves openApi and the stored app id unchanged.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }

        openApi = OpenApiFactory.getInstance(context, appId);
        // The app id is also stored in QQPayManager, next to the shared callback.
        QQPayManager.getInstance().setAppId(appId);
        Logger.info(LOG_TAG, "QQ registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        openApi = null;
        Logger.info(LOG_TAG, "QQ unregisterApp");
    }

    @Override
    public boolean isSignSupported() {
        return true;
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            Logger.info(LOG_TAG, "QQ sign failure");
            notifyResult(QQPayResult.RESULT_FAILURE);
            return;
        }

        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK allows starting from a non-Activity context; exceptions, such as no handler
            // for the URI, are reported as RESULT_FAILURE.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Logger.info(LOG_TAG, "QQ sign uri = " + uri.toString());
        } catch (Exception e) {
            Logger.info(LOG_TAG, "QQ sign failure");
            notifyResult(QQPayResult.RESULT_FAILURE);
        }
    }

    @Override
    public void setCallback(QQPayCallback callback) {
        // Stored in the manager rather than in this object, and read from there each time a result
        // is reported.
        QQPayManager.getInstance().setCallback(callback);
    }

    @Override
    public void clearCallback() {
        QQPayManager.getInstance().setCallback(null);
    }

    /**
     * Unlike the Alipay path, the callback runs at once on the caller's thread, and with no
     * callback set the result is only logged. The message stays null when none is passed.
     */
    private void notifyResult(int code, String... msg) {
        QQPayResult qqPayResult = new QQPayResult();
        qqPayResult.code = code;
        if (null != msg && msg.length >= 1) {
            qqPayResult.message = msg[0];
        }

        Logger.info(LOG_TAG, "QQ onQQPayResult errCode = " + qqPayResult.code + " errStr = " + qqPayResult.message);
        if (QQPayManager.getInstance().getCallback() != null) {
            QQPayManager.getInstance().getCallback().onResult(qqPayResult);
        }
    }
}
