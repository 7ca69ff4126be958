/*
 * Hosts the travel cashier page. createPayView picks one of two TravelPayView configurations. In a
 * test environment a local preference decides; otherwise the choice depends on whether the product
 * line counts as a net-car product. startPay checks the parameters, sets type 1, page name home
 * and v6x_version 1, then starts the view with a new PayManagerImpl. The page stays registered
 * with PayEventBus from onCreate to onDestroy.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.drouter.annotation.Router;
import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.hummer.base.UPHMBaseView;

import f.e.i0.PayManagerImpl;
import f.e.i0.TravelPayView;
import f.e.i0.t.PayEventBus;
import f.e.j0.b.k.ErrorReporter;
import f.e.j0.b.l.PayLogger;
import lib.shared.pay.base.util.SpUtil;
import f.e.j0.d.q.ApiInitializer;
import platform.core.payment.hummer.util.TerminalUtil;
import f.f.o.c.AppInfoUtil;

/**
 * 出行收银台页面
 */
@Router(path = "/cashier/hummer/travel")
public class HummerPayActivity extends HummerPayBaseActivity {

    public static final String tag = "HummerPayActivity";

    public ViewGroup contentView;

    public TravelPayView payView;

    /**
     * 创建具体的 HummerView对象
     *
     * @return UPHMBaseView
     */
    private UPHMBaseView createHummerView(boolean isNetCar) {
        // Only the first call builds a view; once payView exists, later calls return it unchanged
        // whatever the flag says.
        if (isNetCar) {
            if (payView == null) {
                payView = new TravelPayView(this, "unipay_hummer_general_travel",
                        "unipay.hummer.travel");
            }
        } else {
            if (payView == null) {
                // Chosen when the flag is false, for example outside a test environment for a
                // product line that TerminalUtil does not treat as net car.
                payView = new TravelPayView(this, "Unipay_NetCar_China",
                        "unipay.netcar.new.cn");
            }
        }
        return payView;
    }

    @Override
    public ViewGroup createRootView() {
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return contentView;
    }

    @Override
    public UPHMBaseView createPayView() {
        // payParam is already set here because the base onCreate calls createPayView only after
        // loadPayParams succeeded.
        boolean isNetCarProduct = TerminalUtil.isNetCarProduct(payParam.productLine);
        if (AppInfoUtil.isTestEnv(this)) {
            // 测试环境，由本地开关决定加载的页面
            boolean isOldTestEnv = SpUtil.getBoolean(this, "sp_key_old_test_open", false);
            // With the preference absent it reads false, so test builds get the view built for a
            // true flag; turning the preference on selects the other configuration.
            createHummerView(!isOldTestEnv);
        }else {
            createHummerView(isNetCarProduct);
        }
        // The field is returned, since createHummerView stores its result there.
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
        // Overwrites the type and page name copied from UniversalPayParams and adds v6x_version
        // before the manager reads them.
        payParam.type = 1;
        payParam.pageName = "home";
        payParam.v6x_version = 1;
        payManager = new PayManagerImpl(this, payParam, payView);
        payView.start();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the base result-and-exit path.
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the page's lifetime; onDestroy unregisters it.
        PayEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayEventBus.getInstance().unregister(this);
    }
}
