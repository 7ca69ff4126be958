/*
 * Hosts the prepay page. The base onCreate inflates the shared layout, inserts a lazily created
 * PrepayView and calls startPay. startPay checks the parameters, sets type 3 and starts the view
 * with a new PayManagerImpl. A static weak reference to the latest instance lets closeActivity
 * finish the page from outside without keeping it alive. Validation failures are tracked through
 * RavenSdk, and a back press returns the current result through the base finishWithResult.
 */
package com.didi.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.didi.drouter.annotation.Router;
import com.didi.drouter.annotation.Service;
import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

import f.e.i0.PayManagerImpl;
import f.e.i0.PrepayView;
import f.e.j.d.CashierPayService;
import f.e.j0.b.k.ErrorReporter;
import f.e.j0.b.l.PayLogger;

import java.lang.ref.WeakReference;

/**
 * 预付费页面承载
 */
@Router(path = "/cashier/hummer/prepay")
@Service(alias = "CASHIER_PREPAY_ACTIVITY", function = CashierPayService.class)
public class HummerPrepayActivity extends HummerPayBaseActivity implements CashierPayService {

    public static final String tag = "HummerOnecarPayActivity";

    public ViewGroup contentView;

    public PrepayView payView;

    // 当前页面的弱引用，供 closeActivity 使用
    public static WeakReference<Activity> activityRef;

    /**
     * 关闭当前页面
     */
    @Keep
    public static void closeActivity() {
        // Both checks are needed: the field is null after onDestroy cleared it, and get() is null
        // once the activity was collected.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    @Override
    public boolean isFullScreen() {
        // Makes the base pass false to ScreenHelper.setStatusBar instead of the default true.
        return false;
    }

    /**
     * 提供根布局（页面内容、页面容器）
     */
    @Override
    public ViewGroup createRootView() {
        // Kept in contentView so findContainerView, called next by the base, can search inside it.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return contentView;
    }

    @Override
    public UPHMBaseView createPayView() {
        // Created once; later calls return the same instance that startPay starts.
        if (payView == null) {
            payView = new PrepayView(this);
        }
        return payView;
    }

    @Override
    public ViewGroup findContainerView() {
        return contentView.findViewById(R.id.hummer_pay_activity_container);
    }

    @Override
    public void startPay() {
        // 参数检验逻辑
        if (CheckNullUtil.checkArrayEmpty(payParam, payView)) {
            // On a failed null check the error is logged, reported and tracked, and the page
            // finishes without a pay manager.
            PayLogger.log("HummerPay", tag, "required params could not be null.");
            ErrorReporter.getInstance().error(
                    "PARAMS_ERROR",
                    "required params is null", null)
                    .withThrowable(new IllegalArgumentException())
                    .withTag(tag)
                    .addParam("params", payParam == null ? null : payParam.toString())
                    .withLevel(1)
                    .report();
            RavenSdk.getInstance().trackError("1190", "HummerPrepayActivity_setHummerPayManager",
                    "params", payParam == null ? "" : payParam.toString());
            finish();
            return;
        }
        // Overwrites the type copied from UniversalPayParams, so this page always sends type 3.
        payParam.type = 3;
        payManager = new PayManagerImpl(this, payParam, payView);
        payView.start();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set even if the base onCreate finished the page early; a newer instance replaces the
        // reference.
        activityRef = new WeakReference<>(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when it still refers to this instance. For example, if B was created after
        // A, destroying A leaves B's reference in place.
        if (activityRef != null && activityRef.get() == this) {
            activityRef.clear();
            activityRef = null;
        }
    }

}
