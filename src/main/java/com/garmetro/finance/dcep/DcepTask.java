/*
 * Starts a payment from one process-wide instance: pay logs the parameters with token and
 * payTicket masked, checks its inputs, keeps the callback and launches DcepPayInfoActivity with
 * the params as an extra. The callback stays here until destroy clears it.
 */
package com.garmetro.finance.dcep;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import dcep.support.DcepLogger;

import java.io.Serializable;

@Keep
public class DcepTask {

    public CallBack mCallback;

    /**
     * The instance is created on the first getInstance call, and JVM class initialisation makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
        public static final DcepTask instance = new DcepTask();
    }

    public static DcepTask getInstance() {
        return SingletonHolder.instance;
    }

    public void destroy() {
        mCallback = null;
    }

    public CallBack getCallback() {
        return mCallback;
    }

    public void pay(Activity activity, DcepPayParams params, CallBack callBack) {
        // token 和 payTicket 不写入日志
        if (params != null) {
            DcepLogger.logFormatted("orderNo = %1s, payTicket = %2s, token = %3s, merchantId = %4s, cityId = %5s, lng = %6s, lat = %7s, channelId = %8s, version = %9s",
                    params.getOrderNo(), "***", "***", params.getMerchantId(),
                    params.getCityId(), params.getLng(), params.getLat(), params.getChannelId(), "2.0.20.3");
        }

        // Logging runs first; a null callback then stops the launch silently, while a missing or
        // finishing activity or null params are reported through onFailed.
        if (callBack == null) {
            return;
        }

        if (activity == null || activity.isFinishing() || params == null) {
            callBack.onFailed();
            return;
        }

        this.mCallback = callBack;

        Intent intent = new Intent(activity, DcepPayInfoActivity.class);
        intent.putExtra(DcepPayParams.DCEP_PARAMS, params);

        activity.startActivity(intent);
    }

    public interface CallBack extends Serializable {

        void onCancel();

        void onFailed();

        void onSuccess();

    }

}
