package com.didi.payment.creditcard.global.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.sdk.util.ToastHelper;

import sdk.shared.loading.params.LoadingParams;
import sdk.shared.payment.base.loading.TitleBarLoader;
import sdk.shared.payment.base.security.ScreenSecurityHelper;
import sdk.shared.payment.card.global.contract.UpgradeConfig;
import lib.core.ui.statusbar.StatusBarUtil;

/**
 * Base for the global card screens. It applies the theme and a white status bar, adds slide
 * transitions on open and close, and blocks screenshots when they are not allowed. It also
 * implements the loading-view contract, showing toasts and a loader tied to the title bar.
 * Subclass layouts therefore need a view with the id layout_title_bar.
 */
public abstract class GlobalBaseActivity extends FragmentActivity implements UpgradeConfig.LoadingView {

    // 标题栏加载样式使用的颜色（60% 白色）
    public static final int TITLE_BAR_COLOR = 0x99FFFFFF;

    private void applyTheme() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarUtil.setStatusBarColor(this,
                                        true,
                                        getResources().getColor(R.color.white));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        // A null message becomes empty so the length check cannot fail. For example, a
        // 31-character message gets a long toast and a 30-character one gets a short toast.
        if (msg == null) {
            msg = "";
        }
        // 超过30个字符的消息使用长提示
        if (msg.length() > 30) {
            ToastHelper.showLongToast(this, msg);
        } else {
            ToastHelper.showShortToast(this,msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        TitleBarLoader.show(this, R.id.layout_title_bar);
    }

    @Override
    public void showLoadingWithParams(String msg) {

        LoadingParams dataLoadingParams = LoadingParams.builder()
                .setBackgroundEnabled( true )
                .setBackgroundColor( TITLE_BAR_COLOR )
                .build();

        // Uses the same title-bar loader as showLoading, but with a tinted background enabled.
        TitleBarLoader.show(this, R.id.layout_title_bar, dataLoadingParams);
    }
    @Override
    public void hideLoading() {
        TitleBarLoader.hide();
    }

    @Override
    public void finish() {
        // Sets the exit animation, which reverses the entry slide set in onCreate.
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left, R.anim.one_payment_creditcard_out_to_right);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the views created afterwards pick it
        // up.
        applyTheme();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_right, R.anim.one_payment_creditcard_out_to_left);
        // 不允许截屏时禁止截屏和录屏
        if (!ScreenSecurityHelper.isScreenshotAllowed()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

    }
}
