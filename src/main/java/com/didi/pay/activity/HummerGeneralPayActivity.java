/*
 * Hosts the general cashier page on top of the base activity flow. The base onCreate inflates the
 * shared pay layout through createRootView, finds its container, inserts a lazily created
 * GeneralPayView and then calls startPay. startPay checks the parsed parameters, marks them as
 * type 2 and hands them with the view to a new PayManagerImpl before starting the view. A static
 * weak reference to the live instance lets closeActivity finish the page from outside without
 * keeping it in memory; onCreate sets it and onDestroy clears it.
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

import f.e.i0.GeneralPayView;
import f.e.i0.PayManagerImpl;
import f.e.j.d.CashierPayService;
import f.e.j0.b.k.ErrorReporter;
import f.e.j0.b.l.PayLogger;
import f.e.j0.d.q.ApiInitializer;

import java.lang.ref.WeakReference;

/**
 * @Router：路由
 * @Service：获取服务
 *
 * 作用：通用收银台的承接页
 */
@Router(path = "/cashier/hummer/general")
@Service(alias = "CASHIER_PAYMENT_ACTIVITY", function = CashierPayService.class)
public class HummerGeneralPayActivity extends HummerPayBaseActivity implements CashierPayService {

    public static final String tag = "HummerOnecarPayActivity";

    public ViewGroup contentView;

    public GeneralPayView payView;

    // 当前页面的弱引用，供 closeActivity 使用
    public static WeakReference<Activity> activityRef;

    /**
     * 关闭当前页面
     */
    @Keep
    public static void closeActivity() {
        // Both checks are needed: the reference is null once onDestroy cleared it, and get()
        // returns null after the activity has been garbage collected.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    /**
     * The base onCreate passes this to ScreenHelper.setStatusBar, replacing the base default of
     * true.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 提供根布局（页面内容、页面容器）
     */
    @Override
    public ViewGroup createRootView() {
        // Kept in contentView because findContainerView, which the base onCreate calls right
        // after, searches inside it.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return contentView;
    }

    @Override
    public UPHMBaseView createPayView() {
        // Builds the view only once, so repeated calls return the same instance that startPay
        // later starts.
        if (payView == null) {
            payView = new GeneralPayView(this);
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
            // When payParam or payView is flagged empty, the failure is logged, reported and
            // logged again, and the page closes without creating a pay manager.
            PayLogger.log("HummerPay", tag, "required params could not be null.");
            ErrorReporter.getInstance().error(
                    "PARAMS_ERROR",
                    "required params is null", null)
                    .withThrowable(new IllegalArgumentException())
                    .withTag(tag)
                    .addParam("params", payParam == null ? null : payParam.toString())
                    .withLevel(1)
                    .report();
            ApiInitializer.logError("HummerGeneralPayActivity_setHummerPayManager",
                    "params", payParam == null ? "" : payParam.toString());
            finish();
            return;
        }
        // Overwrites the type that copyParams took from UniversalPayParams, so this page always
        // sends type 2.
        payParam.type = 2;
        payManager = new PayManagerImpl(this, payParam, payView);
        payView.start();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the current result is returned and the page leaves through the exit
        // animation.
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while the reference still points to this instance, so destroying an older
        // instance leaves a newer one's reference intact.
        if (activityRef != null && activityRef.get() == this) {
            activityRef.clear();
            activityRef = null;
        }
    }

}
