/*
 * Base screen for the pay flow: it reads UniversalPayParams from the launching Intent, builds the
 * views a subclass supplies, plays entry animations, and on cancel or completion sets a result and
 * plays exit animations before closing. onCreate accepts the params either as a serialized object
 * or as a JSON string, which it parses and writes back into the extras. The three factory methods
 * run in a fixed order (root view, content container, pay view), and the container is emptied and
 * given the pay view's view.
 */
package com.didi.universal.pay.biz.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.util.SystemUtil;
import com.didi.universal.pay.biz.R;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;

import vendor.common.universal.pay.biz.ui.act.BottomOutAnimationListener;
import vendor.common.universal.pay.biz.ui.act.BackgroundOutAnimationListener;
import lib.core.ui.statusbar.StatusBarUtil;

import java.io.Serializable;

public abstract class UniversalPayBaseActivity extends FragmentActivity {
    public UniversalPayParams payParams;
    public ViewGroup rootView;
    public ViewGroup contentContainer;
    public IUniversalPayView payView;

    // Used by the exit animation listeners to reach the root view
    public static ViewGroup getRootView(UniversalPayBaseActivity activity) {
        return activity.rootView;
    }

    public UniversalPayParams getPayParams() {
        return this.payParams;
    }

    public abstract ViewGroup createRootView();

    public abstract ViewGroup createContentContainer();

    public abstract IUniversalPayView createPayView();

    /**
     * Only schedules the activity to close; callers still need their own return, because finish()
     * does not stop the current method.
     */
    private void ensureNotNull(Object target) {
        if (target == null) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.init(this);
        StatusBarUtil.setStatusBar(this, true, 0);
        Bundle bundle = getIntent().getExtras();
        ensureNotNull(bundle);
        if (bundle == null) {
            return;
        }
        Serializable paramObj = null;

        try {
            paramObj = bundle.getSerializable("universal_pay_params");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or failed read falls through both branches below, leaving payParams null so the
        // check after them stops setup.
        ensureNotNull(paramObj);
        // 参数可能以 JSON 字符串传入，解析后写回 Bundle
        if (paramObj instanceof String) {
            String params = (String) paramObj;
            if (TextUtils.isEmpty(params)) {
                finish();
                return;
            }
            UniversalPayParams universalPayParams = JsonUtil.objectFromJson(params, UniversalPayParams.class);
            // Replacing the string with the parsed object means later readers of the same extras
            // get a UniversalPayParams instead of JSON.
            bundle.remove("universal_pay_params");
            bundle.putSerializable("universal_pay_params", universalPayParams);
            payParams = universalPayParams;
        } else if (paramObj instanceof UniversalPayParams) {
            payParams = (UniversalPayParams) paramObj;
        }
        ensureNotNull(payParams);
        if (payParams == null) {
            return;
        }
        // The root view is set as content before the container and pay view are created;
        // removeAllViews then makes the pay view the container's only child.
        rootView = createRootView();
        setContentView(rootView);
        contentContainer = createContentContainer();
        payView = createPayView();
        contentContainer.removeAllViews();
        contentContainer.addView(payView.getView());
        // Separate entry animations are attached to the root view and to the content container.
        Animation background_in_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_in_2);
        rootView.setAnimation(background_in_2);
        Animation bottom_in_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_in_2);
        contentContainer.setAnimation(bottom_in_2);
    }

    /**
     * With no container, as when onCreate stopped early, it finishes at once. Otherwise it
     * attaches exit animations to the container and the root, each with a listener given this
     * activity, and does not call finish() itself on that path.
     */
    public void closeWithAnimation() {
        if (null != contentContainer) {
            Animation bottom_out_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_out_2);
            bottom_out_2.setAnimationListener(new BottomOutAnimationListener(UniversalPayBaseActivity.this));
            contentContainer.clearAnimation();
            contentContainer.setAnimation(bottom_out_2);
            rootView.clearAnimation();
            Animation background_out_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_out_2);
            rootView.setAnimation(background_out_2);
            background_out_2.setAnimationListener(new BackgroundOutAnimationListener(UniversalPayBaseActivity.this));
        } else {
            finish();
        }
    }

    /**
     * Both outcomes return RESULT_OK and are told apart by the extra "code": 2 here for cancel, 1
     * in completePayment.
     */
    public void cancelPayment() {
        Intent intent = new Intent();
        intent.putExtra("code", 2);
        setResult(Activity.RESULT_OK, intent);
        closeWithAnimation();
    }

    public void completePayment() {
        Intent intent = new Intent();
        intent.putExtra("code", 1);
        setResult(Activity.RESULT_OK, intent);
        closeWithAnimation();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
