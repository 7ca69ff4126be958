package com.didi.universal.pay.sdk.method.internal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

/**
 * A cashier pay method: pays a prepay answer through its channel (a third-party app, a wallet, or
 * the platform itself) and tells its callback how it ended.
 *
 * The methods of this package are written under four sets of names for the same steps: the pay
 * ({@code pay} / {@code doPay}), whether the method can pay here ({@code isAvailable} /
 * {@code isSupported} / {@code checkPaySupport}), whether the prepay answer has what it needs
 * ({@code isPrepayInfoValid} / {@code isValid} / {@code isEnabled} / {@code isPayParamsValid}),
 * the channel id ({@code getChannelId} / {@code getMethodCode} / {@code getPayChannel}) and its
 * sub type ({@code getSubType} / {@code getPayType} / {@code getChannelCode} /
 * {@code getPayFlag}). Each name hands on to the next of its step, round to the first, so a call
 * under any name reaches the one a method writes.
 */
public abstract class PayMethod {

    /** What a pay method tells its caller: done, failed, and how the third-party app ended. */
    public interface PayCallBack {
        void onComplete();

        void onError(int code, String message);

        void onThirdPayResult(ThirdPayResult result);
    }

    /** The third-party app's end alone, as PayResultTask hands it on. */
    public interface PayResultCallback {
        void onResult(ThirdPayResult result);
    }

    /** The callback a pay method holds: both of the above, one step under both names. */
    public interface CompleteCallback extends PayCallBack, PayResultCallback {
        @Override
        default void onResult(ThirdPayResult result) {
            onThirdPayResult(result);
        }
    }

    public Context mContext;
    public CompleteCallback mCallBack;
    /** The channel app's id, set by the methods that register with a third-party app. */
    public String mAppId;

    public PayMethod(Context context) {
        this.mContext = context;
    }

    /** Drops the callback: a method released tells no one. */
    public void release() {
        mCallBack = null;
    }

    /** Tells the callback how the third-party app ended. */
    public void notifyThirdPayResult(ThirdPayResult result) {
        if (mCallBack != null) {
            mCallBack.onThirdPayResult(result);
        }
    }

    public void notifyPayResult(ThirdPayResult result) {
        notifyThirdPayResult(result);
    }

    public void reportThirdPayResult(ThirdPayResult result) {
        notifyThirdPayResult(result);
    }

    // The context, the callback and the result step under the names the result handlers call
    // (app/pay/qq/QQPayResultHandler, app/pay/weixin/*).
    public static Context getContext(PayMethod method) {
        return method.mContext;
    }

    public static CompleteCallback getCallBack(PayMethod method) {
        return method.mCallBack;
    }

    public static CompleteCallback getSuccessCallBack(PayMethod method) {
        return method.mCallBack;
    }

    public static CompleteCallback getFailCheckCallBack(PayMethod method) {
        return method.mCallBack;
    }

    public static CompleteCallback getFailCallBack(PayMethod method) {
        return method.mCallBack;
    }

    public static CompleteCallback getErrorCheckCallBack(PayMethod method) {
        return method.mCallBack;
    }

    public static CompleteCallback getErrorCallBack(PayMethod method) {
        return method.mCallBack;
    }

    public static CompleteCallback getDefaultErrorCallBack(PayMethod method) {
        return method.mCallBack;
    }

    public static void deliverResult(PayMethod method, ThirdPayResult result) {
        method.notifyThirdPayResult(result);
    }

    public static void deliverFailResult(PayMethod method, ThirdPayResult result) {
        method.notifyThirdPayResult(result);
    }

    public static void deliverErrorResult(PayMethod method, ThirdPayResult result) {
        method.notifyThirdPayResult(result);
    }

    public static void deliverCancelResult(PayMethod method, ThirdPayResult result) {
        method.notifyThirdPayResult(result);
    }

    // The pay.
    public void pay(PrepayInfo prepayInfo) {
        doPay(prepayInfo);
    }

    public void doPay(PrepayInfo prepayInfo) {
        pay(prepayInfo);
    }

    // Whether the method can pay here.
    public <T> boolean isAvailable(T info) {
        return isSupported(info);
    }

    public <T> boolean isSupported(T info) {
        return checkPaySupport(info);
    }

    public <T> boolean checkPaySupport(T info) {
        return isAvailable(info);
    }

    // Whether the prepay answer has what the method needs.
    public <T> boolean isPrepayInfoValid(T info) {
        return isValid(info);
    }

    public <T> boolean isValid(T info) {
        return isEnabled(info);
    }

    public <T> boolean isEnabled(T info) {
        return isPayParamsValid(info);
    }

    public <T> boolean isPayParamsValid(T info) {
        return isPrepayInfoValid(info);
    }

    // The channel id.
    public int getChannelId() {
        return getMethodCode();
    }

    public int getMethodCode() {
        return getPayChannel();
    }

    public int getPayChannel() {
        return getChannelId();
    }

    // The channel's sub type.
    public int getSubType() {
        return getPayType();
    }

    public int getPayType() {
        return getChannelCode();
    }

    public int getChannelCode() {
        return getPayFlag();
    }

    public int getPayFlag() {
        return getSubType();
    }

    /**
     * Whether the method settles on the platform itself, with no app or page to go through: not so
     * unless a method says it is (the credit and PayPal methods).
     */
    public boolean isDirectPay() {
        return false;
    }

}
