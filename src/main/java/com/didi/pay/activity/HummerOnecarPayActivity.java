/*
 * Hosts a one-car pay page using the base activity flow. It inflates the shared layout and inserts
 * a lazily created OneCarPayView. Once the parameters pass the null check, it starts the view with
 * a new PayManagerImpl. Unlike the other pages here, it leaves payParam.type and pageName exactly
 * as copied from the incoming UniversalPayParams.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.hummer.base.UPHMBaseView;

import f.e.i0.OneCarPayView;
import f.e.i0.PayManagerImpl;
import f.e.j0.b.k.ErrorReporter;
import f.e.j0.b.l.PayLogger;
import f.e.j0.d.q.ApiInitializer;

public class HummerOnecarPayActivity extends HummerPayBaseActivity {

    public static final String tag = "HummerOnecarPayActivity";

    public ViewGroup contentView;

    public OneCarPayView payView;

    @Override
    public ViewGroup createRootView() {
        // Kept in contentView because findContainerView searches inside it, so the base must call
        // createRootView first.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return contentView;
    }

    @Override
    public UPHMBaseView createPayView() {
        // Lazy creation: repeated calls hand back the same view.
        if (payView == null) {
            payView = new OneCarPayView(this);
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
            // Failure path: the error is logged and reported, then the page finishes without a pay
            // manager.
            PayLogger.log("HummerPay", tag, "required params could not be null.");
            ErrorReporter.getInstance().error(
                    "PARAMS_ERROR",
                    "required params is null", null)
                    .withThrowable(new IllegalArgumentException())
                    .withTag(tag)
                    .addParam("params", payParam == null ? null : payParam.toString())
                    .withLevel(1)
                    .report();
            ApiInitializer.logError("HummerOnecarPayActivity_setHummerPayManager",
                    "params", payParam == null ? "" : payParam.toString());
            finish();
            return;
        }

        // 支付动作
        payManager = new PayManagerImpl(this, payParam, payView);
        // payManager is assigned just before, which matters because the base onCreate calls
        // registerPayCallback on it right after startPay returns.
        payView.start();
    }

    @Override
    public void onBackPressed() {
        // Skips super and returns the current result fields through the base exit path.
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
