/*
 * Base activity shared by the Hummer cashier pages. onCreate initialises the pay frameworks and
 * reads the pay parameters from the launch Intent into a HummerPayParam. It then asks the subclass
 * for its root layout, container and pay view, calls the subclass's startPay, and attaches a
 * callback to the PayManager that startPay created. The callback stores code, message and extra
 * and calls finishWithResult. finishWithResult returns these values to the caller, reports them as
 * a tracking event and plays the exit animation before finishing. Until a callback arrives, the
 * result fields keep their cancel defaults, so a back press returns those.
 */
package com.didi.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.pay.HummerPayParam;
import com.didi.pay.inter.IPayInter;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;
import com.didi.sdk.util.SystemUtil;
import com.didi.universal.pay.biz.R;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import com.google.gson.Gson;

import f.e.i.e.ScreenHelper;
import f.e.i0.PayCore;
import f.e.i0.PayManager;
import f.e.j0.b.k.ErrorReporter;
import platform.core.payment.base.util.ClientInfoStore;
import lib.shared.pay.base.util.SpUtil;
import f.e.q.c.PaySdk;
import f.f.o.c.AppInfoUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class HummerPayBaseActivity extends FragmentActivity implements IPayInter {

    public static final String tag = "HummerPayBaseActivity";

    // 页面固有成员变量
    public boolean paySuccess = false;
    /**
     * Defaults describe a cancelled payment: code 2, a cancel message, and an empty JSON object as
     * extra. onResult overwrites all three.
     */
    public int resultCode = 2;
    public String resultMsg = "支付取消";
    public String resultExtra = "{}";
    /**
     * Filled by copyParams during loadPayParams; it stays null only when loading failed and the
     * page is finishing.
     */
    public HummerPayParam payParam;

    // 支付管理对象
    public PayManager payManager;

    // Hummer-View 的容器与视图
    public ViewGroup pageContainer;
    /**
     * The view from createPayView, added to pageContainer after the container is emptied.
     */
    public UPHMBaseView hummerView;

    // 背景view
    public ViewGroup backgroundView;


    /**
     * Called first during layout setup; its result becomes both the content view and
     * backgroundView.
     */
    public abstract ViewGroup createRootView();

    public abstract UPHMBaseView createPayView();

    /**
     * Called after setContentView, so it can search the root that createRootView inflated.
     */
    public abstract ViewGroup findContainerView();

    /**
     * On success it must assign payManager, because registerPayCallback dereferences it right
     * after this returns.
     */
    public abstract void startPay();

    /**
     * Passed to ScreenHelper.setStatusBar in onCreate; subclasses return false to change the
     * status bar setup.
     */
    public boolean isFullScreen() {
        return true;
    }

    /**
     * 回传支付结果并退出页面
     */
    public void finishWithResult() {
        // The result is always set with RESULT_OK; the payment outcome travels in the code, msg
        // and extra extras, so callers must read code.
        Intent intent = new Intent();
        intent.putExtra("code", resultCode);
        intent.putExtra("msg", resultMsg);
        intent.putExtra("extra", resultExtra);
        setResult(RESULT_OK, intent);
        // Reported immediately, while finish itself waits until the container's exit animation
        // ends.
        reportPayResult(resultCode, resultMsg, resultExtra);
        exitWithAnimation();
    }

    /**
     * 获取支付的参数信息
     * @return HummerPayParam
     */
    public HummerPayParam getPayParam() {
        return payParam;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 框架初始化、第三初始化
        PayCore.getInstance().init(getApplication());
        // Initialised with both the application and this activity before super.onCreate; onDestroy
        // releases it.
        PayCore.getInstance().init(this);
        super.onCreate(savedInstanceState);
        // PAsdk初始化
        PaySdk.init(getApplication());
        SystemUtil.init(this);

        // 设置充满窗体效果
        ScreenHelper.setStatusBar(this, isFullScreen(), 0);

        // 解析 payParam
        if (!loadPayParams()) {
            // Returning here leaves the layout, pageContainer and payManager unset;
            // exitWithAnimation then finishes directly because pageContainer is null.
            finish();
            return;
        }

        // 设置 Hummer_view
        backgroundView = createRootView();
        // Order matters: subclasses' findContainerView searches the inflated root, and
        // createPayView may read payParam, which is loaded by now.
        setContentView(backgroundView);
        pageContainer = findContainerView();
        hummerView = createPayView();
        // Emptied first so the container holds only the pay view.
        pageContainer.removeAllViews();
        pageContainer.addView(hummerView);

        // 对准备好的参数进行支付相关操作
        startPay();
        // Must follow startPay, which creates the payManager this call uses.
        registerPayCallback();

        // 动画
        Animation Animation4backgroundView = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_in_2);
        // Entry animations are attached with setAnimation rather than started explicitly, one for
        // the background and one for the container.
        backgroundView.setAnimation(Animation4backgroundView);
        Animation Animation4pageContainer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_in_2);
        pageContainer.setAnimation(Animation4pageContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what onCreate initialised in PayCore, after the framework teardown.
        PayCore.getInstance().release();
    }


    /**
     * 获取Hummer需要的参数信息，并对参数进行校验
     * @return true(OK) or false(error)
     */
    private boolean loadPayParams() {
        Bundle bundle = getIntent().getExtras();
        // No extras means no parameters, and onCreate then finishes the page.
        if (bundle == null) {
            return false;
        }
        Serializable payParmObj;
        try {
            // Reading the Serializable extra may throw; the error is reported at level 0 and
            // loading fails.
            payParmObj = bundle.getSerializable("universal_pay_params");
        } catch (Exception e) {
            ErrorReporter.getInstance().error(
                    "RESPONSE_DATA_ERROR",
                    "convert payParmObj failed", "")
                    .withLevel(0)
                    .withThrowable(e)
                    .report();
            return false;
        }
        if (isNull(payParmObj)) return false;
        // Two input forms are accepted: a JSON string, which is parsed into UniversalPayParams, or
        // a UniversalPayParams object. Any other type leaves payParam null, so the check below
        // fails the load.
        if (payParmObj instanceof String) {
            if (TextUtils.isEmpty((String) payParmObj)) {
                return false;
            }
            UniversalPayParams tmpPayParam = JsonUtil.objectFromJson((String) payParmObj, UniversalPayParams.class);
            copyParams(tmpPayParam);
            // The string entry in the bundle is replaced by the converted HummerPayParam under the
            // same key.
            bundle.remove("universal_pay_params");
            bundle.putSerializable("universal_pay_params", payParam);
        } else if (payParmObj instanceof UniversalPayParams) {
            UniversalPayParams tmpPayParam = (UniversalPayParams) payParmObj;
            copyParams(tmpPayParam);
        }
        if (isNull(payParam)) return false;
        // Only in debug builds with the order-test preference on, a non-empty stored order id
        // replaces outTradeID; an empty one keeps the parsed value.
        if (AppInfoUtil.isDebug() && SpUtil.getBoolean(this, "sp_key_order_test", false)) {
            String testOrderID = SpUtil.getString(this, "sp_key_order", "");
            if (!TextUtils.isEmpty(testOrderID)) {
                payParam.outTradeID = testOrderID;
            }
        }
        return true;
    }


    /**
     * 支付回调处理
     */
    private void registerPayCallback() {
        payManager.setCallback(new PayManager.Callback() {
            @Override
            public void onResult(int code, String msg, String extra) {
                // All three result fields are overwritten on each callback. Only code 1 sets
                // paySuccess, and nothing here resets it to false.
                resultCode = code;
                resultMsg = msg;
                resultExtra = extra;
                if (code == 1) {
                    paySuccess = true;
                }
                finishWithResult();
            }
        });
    }


    /**
     * pageContainer View 离场动画 2
     */
    public void exitWithAnimation() {
        // pageContainer is null when onCreate stopped before building the layout, so the page
        // finishes without any animation.
        if (pageContainer != null) {

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_out_2);

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // finish is deferred until the container's slide-out animation ends, so the
                    // page stays visible until then.
                    finish();
                }
            });
            pageContainer.clearAnimation();
            pageContainer.startAnimation(animation);

            backgroundView.clearAnimation();
            // The background gets its own exit animation and is hidden when it ends; finishing
            // does not wait for it.
            Animation Animation4backgroundView = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_out_2);

            backgroundView.setAnimation(Animation4backgroundView);
            Animation4backgroundView.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backgroundView.setVisibility(View.GONE);
                }
            });

        } else {
            finish();
        }
    }


    /**
     * 使用微信支付时，暂停当前页面
     * @param method PAYMETHOD
     */
    @Override
    public void onPayStart(PAYMETHOD method) {

        // Only WX payments affect the lifecycle: onStop is called directly when such a payment
        // starts, and onStart when its result arrives. Other methods are ignored.
        if (method == PAYMETHOD.WX) {
            onStop();
        }
    }

    @Override
    public void onPayResult(PAYMETHOD method, PAYRESULT result) {
        if (method == PAYMETHOD.WX) {
            onStart();
        }
    }

    /**
     * 将 UniversalPayParams 转换为 HummerPayParam
     * @param param UniversalPayParams
     */
    private void copyParams(UniversalPayParams param) {
        // A null source finishes the page and leaves payParam untouched, so on a first load
        // loadPayParams then returns false.
        if (param == null) {
            finish();
            return;
        }
        // Reuses an existing instance, so copying again overwrites fields instead of creating a
        // new object.
        if (payParam == null) {
            payParam = new HummerPayParam();
        }
        payParam.wxAppID = param.wxAppid;
        payParam.outTradeID = param.outTradeId;
        payParam.out_token = param.outToken;
        payParam.type = param.type;
        payParam.businessContent = param.bizContent;
        payParam.sign = param.sign;
        payParam.signType = param.signType;
        payParam.productLine = param.bid;
        payParam.orderID = param.oid;
        // area and terminalId are fixed at 1 whatever the input, and the token comes from
        // ClientInfoStore rather than from the params.
        payParam.area = 1;
        payParam.terminalId = 1;
        payParam.token = ClientInfoStore.getString(getApplicationContext(), "token");
        payParam.pageName = param.pageName;
        payParam.payInfo = param.payInfo;
        payParam.tradeInfo = param.tradeInfo;
        String channelId = param.getParam("didipayChannelId");
        // A non-empty value in the params' generic map wins; if getParam gives null or an empty
        // string, the didipayChannelId field is used instead.
        payParam.didipayChannelId = TextUtils.isEmpty(channelId) ? param.didipayChannelId : channelId;
        payParam.tcTerminal = param.tcTerminal;
    }


    /**
     * 上报支付结果
     * @param payCode int
     * @param msg String
     * @param extra String
     */
    private void reportPayResult(int payCode, String msg, String extra) {

        Map<String, Object> params = new HashMap<>();
        // A missing order id or trade id is reported as the text error, and null or empty msg and
        // extra as empty strings, so every key has a value; the whole payParam is attached as Gson
        // JSON.
        params.put("oid", payParam == null || TextUtils.isEmpty(payParam.orderID)
                ? "error" : payParam.orderID);
        params.put("outTradeId", payParam == null || TextUtils.isEmpty(payParam.outTradeID)
                ? "error" : payParam.outTradeID);
        params.put("param", new Gson().toJson(payParam));
        params.put("payCode", payCode);
        params.put("payMsg", TextUtils.isEmpty(msg) ? "" : msg);
        params.put("payExtra", TextUtils.isEmpty(extra) ? "" : extra);
        RavenSdk.getInstance().trackEvent("1190", "cashier_pay_result", params);
    }

    private boolean isNull(Object object) {
        return object == null;
    }


    /**
     * Static setters that also return the assigned value. They write the fields finishWithResult
     * later reads but do not trigger it.
     */
    public static int setResultCode(HummerPayBaseActivity activity, int resultCode) {
        activity.resultCode = resultCode;
        return resultCode;
    }

    public static String setResultMsg(HummerPayBaseActivity activity, String resultMsg) {
        activity.resultMsg = resultMsg;
        return resultMsg;
    }

    public static String setResultExtra(HummerPayBaseActivity activity, String resultExtra) {
        activity.resultExtra = resultExtra;
        return resultExtra;
    }

    /**
     * Static accessor for the root set in onCreate; it is null if loading stopped before layout.
     */
    public static ViewGroup getBackgroundView(HummerPayBaseActivity activity) {
        return activity.backgroundView;
    }

}
