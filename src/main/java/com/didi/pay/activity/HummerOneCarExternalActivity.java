/*
 * Hosts a one-car pay page that also relays activity results. The base onCreate builds the layout,
 * inserts a lazily created OneCarPayView and calls startPay. startPay checks the parameters, sets
 * type 1 and page name unipay, then starts the view with a new PayManagerImpl. Each non-null
 * result delivered to onActivityResult is rebroadcast through LocalBroadcastManager. The instance
 * is registered with PayEventBus from onCreate until onDestroy.
 */
package com.didi.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.hummer.base.UPHMBaseView;

import f.e.i0.OneCarPayView;
import f.e.i0.PayManagerImpl;
import f.e.i0.t.PayEventBus;
import f.e.j0.b.k.ErrorReporter;
import f.e.j0.b.l.PayLogger;
import f.e.j0.d.q.ApiInitializer;

public class HummerOneCarExternalActivity extends HummerPayBaseActivity {

    /**
     * Action of the local broadcast sent from onActivityResult; receivers filter on this exact
     * string and read the original result Intent under dataExtraKey.
     */
    public static final String resultAction = "HummerOneCarExternalActivity_ON_ACTIVITY_RESULT";
    public static final String dataExtraKey = "data";
    public static final String tag = "HummerOnecarPayActivity";

    public ViewGroup contentView;

    public OneCarPayView payView;

    @Override
    public ViewGroup createRootView() {
        // Stored in contentView because findContainerView looks up the container inside it, so
        // createRootView must run first.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return contentView;
    }

    @Override
    public UPHMBaseView createPayView() {
        // Created once; later calls return the same view.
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
            // On a failed null check the error is logged and reported, and the page finishes
            // before any pay manager exists.
            PayLogger.log("HummerPay", tag, "required params could not be null.");
            ErrorReporter.getInstance().error(
                    "PARAMS_ERROR",
                    "required params is null", null)
                    .withThrowable(new IllegalArgumentException())
                    .withTag(tag)
                    .addParam("params", payParam == null ? null : payParam.toString())
                    .withLevel(1)
                    .report();
            ApiInitializer.logError("HummerOneCarExternalActivity_setHummerPayManager",
                    payParam == null ? "" : payParam.toString());
            finish();
            return;
        }
        // Both fields overwrite the values copyParams took from UniversalPayParams.
        payParam.type = 1;
        payParam.pageName = "unipay";
        payManager = new PayManagerImpl(this, payParam, payView);
        payView.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are dropped. Otherwise the whole result Intent is nested as an
        // extra of the broadcast instead of being copied field by field.
        if (data == null) return;
        Intent intent = new Intent();
        intent.setAction(resultAction);
        intent.putExtra(dataExtraKey, data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, which returns normally even when the base finished the
        // page early, so the unregister in onDestroy pairs with it.
        PayEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayEventBus.getInstance().unregister(this);
    }
}
