/*
 * General (non-prepay) payment screen built on UniversalPayBaseActivity. It supplies an inflated
 * root layout, the content container inside that layout, and a UniversalPsngerPaymentView as the
 * pay view. onCreate asks the factory for a manager bound to this activity, the pay params and
 * paymentView as it stands after super.onCreate. It then registers this activity's listener and
 * callback and requests pay info. Back presses release the manager and then either complete or
 * cancel the payment, depending on finishOnBack. A static weak reference to the newest instance
 * lets finishActivity close it from anywhere without keeping it alive.
 */
package com.didi.universal.pay.onecar.view.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.drouter.annotation.Service;
import com.didi.universal.pay.biz.ui.act.UniversalPayBaseActivity;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.UniversalPayPsngerManagerFactory;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

import app.cashier.callback.CashierCallback;
import payment.psnger.activity.PaymentActivityManagerCallback;
import payment.psnger.activity.PaymentActivityManagerListener;
import payment.psnger.view.PrePayView;

import java.lang.ref.WeakReference;

@Service(function = CashierCallback.class, alias = "CASHIER_PAYMENT_ACTIVITY")
public class UniversalPaymentActivity extends UniversalPayBaseActivity implements CashierCallback {
    /**
     * Set by createRootView. createContentContainer searches inside it, so it must be called after
     * createRootView.
     */
    public ViewGroup container;
    public IUniversalPayPsngerManager psngerManager;
    /**
     * false makes back cancel the payment; true makes back complete it. Changed from outside
     * through setFinishOnBack.
     */
    public boolean finishOnBack = false;
    public PrePayView paymentView;

    /**
     * Points to the most recently created instance. Being weak, it does not stop a destroyed
     * activity from being collected.
     */
    public static WeakReference<Activity> activityRef;

    /**
     * Does nothing if no instance was created, or if the referenced one has already been collected
     * or cleared.
     */
    public static void finishActivity() {
        if (activityRef != null && activityRef.get() != null) {
            (activityRef.get()).finish();
        }
    }

    @Override
    public ViewGroup createRootView() {
        // Inflated without a parent, so the view is attached by whoever receives it from this
        // method.
        container = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.universal_payment_activity, null);
        return container;
    }

    @Override
    public ViewGroup createContentContainer() {
        return container.findViewById(R.id.universal_payment_activity_container);
    }

    @Override
    public PrePayView createPayView() {
        // Kept in a field so onCreate can hand the same view to the payment manager factory.
        paymentView = new UniversalPsngerPaymentView(this);
        return paymentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the payment manager also sees every activity result.
        psngerManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Both paths release the manager first. Only the final call differs: completePayment or
        // cancelPayment.
        if (finishOnBack) {
            releaseAndFinish();
        } else {
            releaseAndGoBack();
        }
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
     * Static entry points let other classes set finishOnBack and run the private release methods.
     * This setter returns the value it was given.
     */
    public static boolean setFinishOnBack(UniversalPaymentActivity activity, boolean finishOnBack) {
        activity.finishOnBack = finishOnBack;
        return finishOnBack;
    }

    public static void callReleaseAndFinish(UniversalPaymentActivity activity) {
        activity.releaseAndFinish();
    }

    public static void callReleaseAndGoBack(UniversalPaymentActivity activity) {
        activity.releaseAndGoBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference is taken before the null-manager check, so even an instance that finishes
        // at once is what finishActivity targets until it is destroyed.
        activityRef = new WeakReference<Activity>(this);
        // The factory can return null. The activity then finishes without registering anything or
        // requesting data.
        psngerManager = UniversalPayPsngerManagerFactory.getPaymentManager(this, getPayParams(), paymentView);
        if (psngerManager == null) {
            finish();
            return;
        }
        // The interceptor and callback are registered before doGetPayInfo, so the response can
        // reach this activity.
        psngerManager.setInterceptor(new PaymentActivityManagerListener(this));
        psngerManager.addCallBack(new PaymentActivityManagerCallback(this));
        psngerManager.getBusinessManager().doGetPayInfo();
    }

    @Override
    public void onDestroy() {
        // Only a reference to this exact instance is cleared. A newer instance created before this
        // one is destroyed keeps its reference.
        super.onDestroy();
        // If this instance is the referenced one, finishActivity does nothing after this until another instance is created.
        if (null != activityRef && activityRef.get() == this) {
            activityRef.clear();
            activityRef = null;
        }
    }
}
