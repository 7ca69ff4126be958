/*
 * Reads the pay parameters from the launching intent's extras and opens one of three payment
 * screens with them. The extra may hold either a JSON string or an already built
 * UniversalPayParams object. A missing bundle, an unreadable extra or a conversion that yields
 * nothing finishes the activity before any launch. The flags on the params pick the target: prepay
 * opens UniversalPrePayActivity, isNewPayView goes through the router path, and anything else
 * opens UniversalPaymentActivity. Each launch passes a result listener or callback built around
 * this activity.
 */
package com.didi.universal.pay.onecar.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.drouter.annotation.Router;
import com.didi.drouter.annotation.Service;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import com.didi.didipay.pay.util.OmegaUtils;

import app.cashier.callback.CashierCallback;
import payment.psnger.activity.DispatchActivityCallback;
import payment.psnger.activity.DispatchResultCallback;
import payment.psnger.activity.DispatchResultListener;
import app.launcher.ActivityLauncher;
import f.e.j0.b.l.PayLogger;
import vendor.common.foundation.util.tracker.PayTracker;

/**
 * 支付分发页：解析支付参数后打开对应的支付页面
 */
@Router(path = "/cashier/universalpay/dispatch")
@Service(function = CashierCallback.class, alias = "CASHIER_DISPATCH_ACTIVITY")
public class UniversalDispatchActivity extends FragmentActivity implements CashierCallback {
    /**
     * Log tag used when reading the extra fails.
     */
    public static final String TAG = "UniversalDispatchActivity";
    /**
     * Set in onCreate from the extra. It stays null when the extra is neither a String nor a
     * UniversalPayParams, and that makes the activity finish.
     */
    public UniversalPayParams payParams;

    /**
     * 判断对象是否空并关闭activity
     *
     * @return 对象是否为空
     */
    private boolean finishIfNull(final Object object) {
        // Finishes the activity on null and returns true, so callers can write "if
        // (finishIfNull(x)) return;" and skip the rest of onCreate.
        if (object == null) {
            finish();
        }
        return object == null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized before any routing, because the new-pay-view branch builds its launch
        // through this router.
        sdk.router.api.Router.init(getApplication());
        Bundle bundle = getIntent().getExtras();
        if (finishIfNull(bundle)) {
            return;
        }
        Object payParmObj = null;
        try {
            // getSerializable can throw when the stored class cannot be read. The catch logs the
            // failure, reports it as a tracked error with code 0, and leaves payParmObj null, so
            // the next check finishes the activity.
            payParmObj = bundle.getSerializable("universal_pay_params");
        } catch (Exception e) {
            PayLogger.logError("UniversalPay", TAG, "convert payParmObj failed");
            PayTracker.getInstance().trackError("RESPONSE_DATA_ERROR", "convert payParmObj failed", "").setCode(0).setException(e).report();
            e.printStackTrace();
        }
        if (finishIfNull(payParmObj)) {
            return;
        }
        // JSON text is parsed into UniversalPayParams, and the bundle entry is replaced with the
        // parsed object. After this the extras hold the object form, not the string.
        if (payParmObj instanceof String) {
            final String payParmsStr = (String) payParmObj;
            if (TextUtils.isEmpty(payParmsStr)) {
                finish();
            }
            payParams = JsonUtil.objectFromJson(payParmsStr, UniversalPayParams.class);
            bundle.remove("universal_pay_params");
            bundle.putSerializable("universal_pay_params", payParams);
        } else if (payParmObj instanceof UniversalPayParams) {
            payParams = (UniversalPayParams) payParmObj;
        }
        // Catches both an extra of an unrecognized type and a JSON parse that returned null.
        if (finishIfNull(payParams)) {
            return;
        }
        // The check order matters: isPrepay is tested first, so params with both isPrepay and
        // isNewPayView set go to the prepay screen.
        if (payParams.isPrepay) {
            OmegaUtils.trackEvent("tech_paycard_prepay_native");
            Intent intent = new Intent();
            intent.putExtra("universal_pay_params", payParams);
            intent.setClass(this, UniversalPrePayActivity.class);
            // DispatchResultListener receives the prepay screen's result, with this activity
            // passed to it.
            ActivityLauncher.forActivity(this).launch(intent, new DispatchResultListener(this));
        } else if (payParams.isNewPayView) {
            // 新版支付页面
            sdk.router.api.Router.build("/activity/universalonecaractivity")
                    .putExtra("universal_pay_params", this.payParams).start(this, new DispatchActivityCallback(this));
        } else {
            // The general native pay screen is tracked under its own event name, separate from the
            // prepay one.
            OmegaUtils.trackEvent("tech_paycard_genaral_native");
            Intent intent = new Intent();
            intent.putExtra("universal_pay_params", payParams);
            intent.setClass(this, UniversalPaymentActivity.class);
            // The general screen reports back through DispatchResultCallback instead of the
            // listener used for prepay.
            ActivityLauncher.forActivity(this).launch(intent, new DispatchResultCallback(this));
        }
        // Runs only after a launch. The new screen slides in with bottom_in_2, and 0 means no exit
        // animation for this activity.
        overridePendingTransition(R.anim.bottom_in_2, 0);
    }
}
