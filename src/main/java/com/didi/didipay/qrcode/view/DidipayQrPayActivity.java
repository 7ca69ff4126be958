/*
 * Full-screen payment-code screen driven by a pay presenter, which supplies the content view. The
 * presenter receives the restart, resume, stop, destroy, back-press and activity-result callbacks.
 * The activity fixes the orientation, colors the status bar on API 23 and up, stretches the window
 * over the whole screen and keeps the screen on while resumed.
 */
package com.didi.didipay.qrcode.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.didipay.R;
import com.didi.sdk.util.SystemUtil;

import shared.common.pay.qrcode.presenter.QrPayPresenter;
import lib.core.ui.statusbar.StatusBarUtil;

public class DidipayQrPayActivity extends FragmentActivity {

    public QrPayPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.init(this);

        // 强制竖屏 (安卓 8.0除外)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Orientation is left unspecified on API 26 and locked to portrait on every other
            // version.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 状态栏颜色设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, true, R.color.color_FF7D41);
        }

        // Created before setContentView because the content view is taken from the presenter.
        presenter = new QrPayPresenter(this);
        presenter.onCreate();
        // content view
        setContentView(presenter.getView());

        // 设置窗口布局格式
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (presenter != null) {
            presenter.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // window常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 取消window常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        // Passed on together with onRestart, so the presenter is told each time the screen leaves
        // view and each time it returns.
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (presenter != null) {
            presenter.onBackPressed();
        }
    }
}
