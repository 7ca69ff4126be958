/*
 * Builds the three kinds of pay manager, each from either an Activity host or a Fragment host.
 * Every builder first runs checkRequiredParams and returns null when that method reports a
 * problem, so callers must handle a null result. Otherwise the builder sets isPrepay on the
 * caller's UniversalPayParams before constructing the manager, which changes that same params
 * object in place. Only the getPrepayManager builders set isPrepay to true; the payment and
 * one-car builders set it false.
 */
package com.didi.universal.pay.onecar.manager;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.didi.pay.util.CheckNullUtil;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import app.pay.cashier.PsngerPayManager;
import payment.psnger.view.CardDetailView;
import payment.psnger.view.PaymentView;
import payment.psnger.view.PrePayView;
import vendor.common.foundation.util.tracker.PayTracker;
import f.e.j0.b.l.PayLogger;

@Keep
public class UniversalPayPsngerManagerFactory {

    public static final String MODULE = "ManagerFactory";

    /**
     * Returns true when the inputs are unusable, the reverse of a plain validity check. If the
     * null-check helper flags the array of host, params and view, it logs an error and reports a
     * PARAMS_ERROR event. The event carries one flag per argument and the params' toString, so the
     * report shows which of the three was null.
     */
    public static boolean checkRequiredParams(Activity mContext, UniversalPayParams mPayParams, IUniversalPayView mView) {
        if (CheckNullUtil.checkArrayEmpty(new Object[]{mContext, mPayParams, mView})) {
            PayLogger.logError("UniversalPay", MODULE, "required params could not be null.");
            PayTracker.getInstance().newEvent("PARAMS_ERROR", "required params is null", null)
                    .setException(new IllegalArgumentException()).setModule(MODULE)
                    .putFlag("null_context", mContext == null)
                    .putFlag("null_params", mPayParams == null)
                    .putFlag("null_view", mView == null)
                    .putParam("params", (mPayParams != null ? mPayParams.toString() : null))
                    .setErrorType(1)
                    .report();
            return true;
        }
        return false;
    }

    public static IUniversalPayPsngerManager getPaymentManager(Activity mContext, UniversalPayParams mPayParams, PrePayView mView) {

        if (checkRequiredParams(mContext, mPayParams, mView)) {
            return null;
        }
        // Set before construction, so the flag is already in place when the manager receives the
        // params object.
        mPayParams.isPrepay = false;
        return new UniversalPayPsngerManager(mContext, mPayParams, mView);
    }

    public static IUniversalPayPsngerManager getPrepayManager(Activity mContext, UniversalPayParams mPayParams, CardDetailView mView) {

        if (checkRequiredParams(mContext, mPayParams, mView)) {
            return null;
        }
        // Only the prepay builders set isPrepay to true.
        mPayParams.isPrepay = true;
        return new UniversalPrePayManager(mContext, mPayParams, mView);
    }

    /**
     * Returns the one-car manager as PsngerPayManager rather than IUniversalPayPsngerManager; its
     * constructor also writes terminalId and isNewPayView on the same params.
     */
    public static PsngerPayManager getOneCarManager(Activity mContext, UniversalPayParams mPayParams, PaymentView mView) {

        if (checkRequiredParams(mContext, mPayParams, mView)) {
            return null;
        }
        mPayParams.isPrepay = false;
        return new UniversalPayOneCarManager(mContext, mPayParams, mView);
    }

    /**
     * Fragment twin of the Activity check above: same logging, same event and same inverted
     * result, and only the host type differs.
     */
    public static boolean checkRequiredParams(Fragment mContext, UniversalPayParams mPayParams, IUniversalPayView mView) {
        if (CheckNullUtil.checkArrayEmpty(new Object[]{mContext, mPayParams, mView})) {
            PayLogger.logError("UniversalPay", MODULE, "required params could not be null.");
            PayTracker.getInstance().newEvent("PARAMS_ERROR", "required params is null", null)
                    .setException(new IllegalArgumentException()).setModule(MODULE)
                    .putFlag("null_context", mContext == null)
                    .putFlag("null_params", mPayParams == null)
                    .putFlag("null_view", mView == null)
                    .putParam("params", (mPayParams != null ? mPayParams.toString() : null))
                    .setErrorType(1)
                    .report();
            return true;
        }
        return false;
    }

    public static IUniversalPayPsngerManager getPaymentManager(Fragment mContext, UniversalPayParams mPayParams, PrePayView mView) {

        if (checkRequiredParams(mContext, mPayParams, mView)) {
            return null;
        }
        mPayParams.isPrepay = false;
        return new UniversalPayPsngerManager(mContext, mPayParams, mView);
    }

    public static IUniversalPayPsngerManager getPrepayManager(Fragment mContext, UniversalPayParams mPayParams, CardDetailView mView) {

        if (checkRequiredParams(mContext, mPayParams, mView)) {
            return null;
        }
        mPayParams.isPrepay = true;
        return new UniversalPrePayManager(mContext, mPayParams, mView);
    }

    /**
     * Same as the Activity overload; the one-car constructor for Fragments takes its Context from
     * the Fragment.
     */
    public static PsngerPayManager getOneCarManager(Fragment mContext, UniversalPayParams mPayParams, PaymentView mView) {

        if (checkRequiredParams(mContext, mPayParams, mView)) {
            return null;
        }
        mPayParams.isPrepay = false;
        return new UniversalPayOneCarManager(mContext, mPayParams, mView);
    }

}
