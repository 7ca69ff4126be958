/*
 * Static entry points that start the payment, prepay and guaranty screens from either an Activity
 * or a Fragment, and that create or close the passenger pay managers. Each start method first runs
 * checkRequiredParams, which returns true on bad input so the caller stops. Otherwise it stores
 * the params under "universal_pay_params", picks the target activity and hands the Intent to
 * ActivityLauncher with a result callback wrapping the caller's ResultCallBack. Payment and prepay
 * both target UniversalDispatchActivity, while guaranty targets UniversalPrePayActivity.
 */
package com.didi.universal.pay.onecar;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.UniversalPayPsngerManagerFactory;
import com.didi.pay.util.CheckNullUtil;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import vendor.common.universal.pay.onecar.ActivityGuarantyResultCallback;
import vendor.common.universal.pay.onecar.ActivityPaymentResultCallback;
import vendor.common.universal.pay.onecar.ActivityPrepayResultCallback;
import vendor.common.universal.pay.onecar.FragmentGuarantyResultCallback;
import vendor.common.universal.pay.onecar.FragmentPaymentResultCallback;
import vendor.common.universal.pay.onecar.FragmentPrepayResultCallback;
import payment.psnger.view.CardDetailView;
import payment.psnger.view.PrePayView;
import app.launcher.ActivityLauncher;
import vendor.common.foundation.util.tracker.PayTracker;
import shared.core.pay.base.util.PayLogUtil;

import java.io.Serializable;

@Keep
public class UniversalPayAPI implements Serializable {
    /**
     * Module tag used in both the error logs and the tracker reports from this class.
     */
    public static final String MODULE = "PayAPI";

    /**
     * Returns true when the check fails, the opposite of a usual validity test. CheckNullUtil
     * inspects all three arguments, and on failure the error is logged and reported at level 1
     * with one flag per argument telling whether it was null, plus the params text when params
     * exists.
     */
    public static boolean checkRequiredParams(Fragment context, UniversalPayParams params, IUniversalPayPsngerManager.ResultCallBack callBack) {
        if (CheckNullUtil.checkArrayEmpty(context, params, callBack)) {
            PayLogUtil.logError("UniversalPay", MODULE, "required params could not be null.");
            PayTracker.getInstance().trackError("PARAMS_ERROR", "required params is null", null)
                    .setException(new IllegalArgumentException())
                    .setModule(MODULE)
                    .addFlag("null_context", context == null)
                    .addFlag("null_params", params == null)
                    .addFlag("null_callBack", callBack == null)
                    .addParam("params", params != null ? params.toString() : null)
                    .setLevel(1)
                    .report();
            return true;
        }
        return false;
    }

    /**
     * Same check as the Fragment overload, with only the context type different, so the two must
     * be edited together.
     */
    public static boolean checkRequiredParams(Activity context, UniversalPayParams params, IUniversalPayPsngerManager.ResultCallBack callBack) {
        if (CheckNullUtil.checkArrayEmpty(context, params, callBack)) {
            PayLogUtil.logError("UniversalPay", MODULE, "required params could not be null.");
            PayTracker.getInstance().trackError("PARAMS_ERROR", "required params is null", null)
                    .setException(new IllegalArgumentException())
                    .setModule(MODULE)
                    .addFlag("null_context", context == null)
                    .addFlag("null_params", params == null)
                    .addFlag("null_callBack", callBack == null)
                    .addParam("params", params != null ? params.toString() : null)
                    .setLevel(1)
                    .report();
            return true;
        }
        return false;
    }

    public static void startPaymentActivity(Activity context, UniversalPayParams params, IUniversalPayPsngerManager.ResultCallBack callBack) {
        if (checkRequiredParams(context, params, callBack)) {
            return;
        }
        Intent intent = new Intent();
        // The key matches the one UniversalPayBaseActivity reads in onCreate.
        intent.putExtra("universal_pay_params", params);
        intent.setClass(context, UniversalDispatchActivity.class);
        // The caller's callback is wrapped in an Activity-side payment callback; each start method
        // picks the wrapper that matches its flow and host type.
        ActivityLauncher.forActivity(context).launch(intent, new ActivityPaymentResultCallback(callBack));
    }

    public static void startPrepayActivity(Activity activity, UniversalPayParams params, IUniversalPayPsngerManager.ResultCallBack callBack) {
        if (checkRequiredParams(activity, params, callBack)) {
            return;
        }
        // Sets the flag on the caller's own params object before it goes into the Intent, so the
        // caller's object reads isPrepay as true afterwards.
        params.isPrepay = true;
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(activity, UniversalDispatchActivity.class);
        ActivityLauncher.forActivity(activity).launch(intent, new ActivityPrepayResultCallback(callBack));
    }

    public static void startGuarantyActivity(Activity activity, UniversalPayParams params, IUniversalPayPsngerManager.ResultCallBack callBack) {
        if (checkRequiredParams(activity, params, callBack)) {
            return;
        }
        // Unlike payment and prepay, guaranty sets isGuaranty and opens UniversalPrePayActivity
        // directly instead of the dispatch screen.
        params.isGuaranty = true;
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(activity, UniversalPrePayActivity.class);
        ActivityLauncher.forActivity(activity).launch(intent, new ActivityGuarantyResultCallback(callBack));
    }

    public static void startPrepayActivity(Fragment context, UniversalPayParams params, IUniversalPayPsngerManager.ResultCallBack callBack) {
        if (checkRequiredParams(context, params, callBack)) {
            return;
        }
        params.isPrepay = true;
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        // The Fragment variants take the Intent's target context from getContext() and launch
        // through ActivityLauncher.forFragment with the Fragment result callbacks instead of the
        // Activity ones.
        intent.setClass(context.getContext(), UniversalDispatchActivity.class);
        ActivityLauncher.forFragment(context).launch(intent, new FragmentPrepayResultCallback(callBack));
    }

    public static void startPaymentActivity(Fragment context, UniversalPayParams params, IUniversalPayPsngerManager.ResultCallBack callBack) {
        if (checkRequiredParams(context, params, callBack)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(context.getContext(), UniversalDispatchActivity.class);
        ActivityLauncher.forFragment(context).launch(intent, new FragmentPaymentResultCallback(callBack));
    }

    public static void startGuarantyActivity(Fragment context, UniversalPayParams params, IUniversalPayPsngerManager.ResultCallBack callBack) {
        if (checkRequiredParams(context, params, callBack)) {
            return;
        }
        params.isGuaranty = true;
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(context.getContext(), UniversalPrePayActivity.class);
        ActivityLauncher.forFragment(context).launch(intent, new FragmentGuarantyResultCallback(callBack));
    }

    /**
     * Thin pass-throughs to UniversalPayPsngerManagerFactory: the prepay manager takes a
     * CardDetailView, while getPsngerManager maps to the factory's payment manager and takes a
     * PrePayView.
     */
    public static IUniversalPayPsngerManager getPrepayManager(Fragment mView, UniversalPayParams payParams, CardDetailView cardDetailView) {
        return UniversalPayPsngerManagerFactory.getPrepayManager(mView, payParams, cardDetailView);
    }

    public static IUniversalPayPsngerManager getPrepayManager(Activity mView, UniversalPayParams payParams, CardDetailView cardDetailView) {
        return UniversalPayPsngerManagerFactory.getPrepayManager(mView, payParams, cardDetailView);
    }

    public static IUniversalPayPsngerManager getPsngerManager(Fragment mView, UniversalPayParams payParams, PrePayView prePayView) {
        return UniversalPayPsngerManagerFactory.getPaymentManager(mView, payParams, prePayView);
    }

    public static IUniversalPayPsngerManager getPsngerManager(Activity mView, UniversalPayParams payParams, PrePayView prePayView) {
        return UniversalPayPsngerManagerFactory.getPaymentManager(mView, payParams, prePayView);
    }

    /**
     * Closes through static methods on the activity classes, so no activity reference is needed
     * here.
     */
    public static void closePrepayActivity() {
        UniversalPrePayActivity.finishActivity();
    }

    public static void closePaymentActivity() {
        UniversalPaymentActivity.finishActivity();
    }

}
