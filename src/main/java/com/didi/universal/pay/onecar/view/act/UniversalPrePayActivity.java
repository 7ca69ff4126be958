/*
 * Prepay payment screen built on UniversalPayBaseActivity. It supplies an inflated root layout,
 * its content container and a PrepayView that works with the support fragment manager. onCreate
 * gets a prepay manager from the factory for this activity, the pay params and prepayView. It
 * registers this activity's listener and callback, then requests either guaranty info or pay info
 * depending on isGuaranty. Back always releases the manager and cancels. A static weak reference
 * to the newest instance lets finishActivity close it from elsewhere.
 */
package com.didi.universal.pay.onecar.view.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.drouter.annotation.Router;
import com.didi.drouter.annotation.Service;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.biz.ui.act.UniversalPayBaseActivity;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.UniversalPayPsngerManagerFactory;

import app.cashier.callback.CashierCallback;
import pay.prepay.PrepayView;
import payment.psnger.activity.PrePayActivityManagerListener;
import payment.psnger.activity.PrePayManagerCallback;
import payment.psnger.view.CardDetailView;

import java.lang.ref.WeakReference;

@Router(path = "/cashier/universal/prepay")
@Service(function = CashierCallback.class, alias = "CASHIER_PREPAY_ACTIVITY")
public class UniversalPrePayActivity extends UniversalPayBaseActivity implements CashierCallback {
    /**
     * Set by createRootView and searched by createContentContainer, so the root must be created
     * first.
     */
    public ViewGroup container;
    public IUniversalPayPsngerManager psngerManager;
    /**
     * Declared as CardDetailView but filled with a PrepayView in createPayView. It is handed to
     * the manager factory in onCreate.
     */
    public CardDetailView prepayView;
    /**
     * Weak reference to the latest created instance, so finishActivity never keeps a destroyed
     * screen in memory.
     */
    public static WeakReference<Activity> activityRef;

    public static void finishActivity() {
        // No-op when there is no instance or the referenced one is gone.
        if (activityRef != null && activityRef.get() != null) {
            (activityRef.get()).finish();
        }
    }

    @Override
    public ViewGroup createRootView() {
        // Inflated without a parent. The returned root is attached by the caller.
        container = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.universal_prepay_activity, null);
        return container;
    }

    @Override
    public ViewGroup createContentContainer() {
        return container.findViewById(R.id.universal_prepay_activity_container);
    }

    @Override
    public IUniversalPayView createPayView() {
        // Built with the support fragment manager, which the prepay view receives together with
        // this activity.
        prepayView = new PrepayView(this, getSupportFragmentManager());
        return prepayView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to super first, then to the payment manager.
        psngerManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Unlike the general payment screen, there is no flag here: back always releases the
        // manager and cancels the payment.
        releaseAndGoBack();
    }

    private void releaseAndGoBack() {
        psngerManager.release();
        cancelPayment();
    }

    private void releaseAndFinish() {
        psngerManager.release();
        completePayment();
    }

    /**
     * Static wrappers that let other classes run the private release paths on a given instance.
     */
    public static void callReleaseAndFinish(UniversalPrePayActivity activity) {
        activity.releaseAndFinish();
    }

    public static void callReleaseAndGoBack(UniversalPrePayActivity activity) {
        activity.releaseAndGoBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the null-manager check, so an instance that finishes at once is still the
        // finishActivity target until onDestroy.
        activityRef = new WeakReference<Activity>(this);
        // A null manager ends the screen before any listener is registered or request sent.
        psngerManager = UniversalPayPsngerManagerFactory.getPrepayManager(this, getPayParams(), prepayView);
        if (psngerManager == null) {
            finish();
            return;
        }
        // Listener and callback are registered before the info request, so the reply reaches this
        // activity.
        psngerManager.setInterceptor(new PrePayActivityManagerListener(this));
        psngerManager.addCallBack(new PrePayManagerCallback(this));
        // 根据是否担保支付，获取不同的订单信息
        if (this.getPayParams().isGuaranty) {
            psngerManager.getBusinessManager().doGetGuarantyInfo();
        } else {
            psngerManager.getBusinessManager().doGetPayInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only when it still points at this instance, so a newer
        // screen stays reachable.
        super.onDestroy();
        // If the reference is to this instance, finishActivity does nothing after this until another instance is created.
        if (null != activityRef && activityRef.get() == this) {
            activityRef.clear();
            activityRef = null;
        }
    }
}
