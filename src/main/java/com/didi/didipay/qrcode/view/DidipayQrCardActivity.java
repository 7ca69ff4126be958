/*
 * Bottom-sheet style screen that hands its work to a card presenter. It reads a serialized code
 * object from the EXTRA_QR_PARAMS extra, creates and starts the presenter, feeds it that object
 * and shows the presenter's view. The window spans the full width, wraps its content height, sits
 * at the bottom and slides in and out with matching animations. Activity results, back presses and
 * destruction are passed on to the presenter.
 */
package com.didi.didipay.qrcode.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.didipay.R;
import com.didi.sdk.util.SystemUtil;
import com.didi.didipay.qrcode.model.QrCodeInfo;

import shared.common.pay.qrcode.presenter.QrCardPresenter;
import lib.core.ui.statusbar.StatusBarUtil;

public class DidipayQrCardActivity extends FragmentActivity {

    public static final String EXTRA_QR_PARAMS = "extraQrParams";

    public QrCardPresenter presenter;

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
        // 状态栏设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBar(this, true);
        }

        QrCodeInfo qrParamsInfo = (QrCodeInfo) (getIntent().getSerializableExtra(EXTRA_QR_PARAMS));
        // The presenter is created, started and given the extra (which may be null) before its
        // view becomes the content view.
        presenter = new QrCardPresenter(this);
        presenter.onCreate();
        presenter.update(qrParamsInfo);
        // content view
        setContentView(presenter.getView());

        // 设置窗口布局格式
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.BOTTOM);
        // Touches outside the window leave it open.
        setFinishOnTouchOutside(false);
        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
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

    // 关闭时播放下滑动画
    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives every close path, including back, the same slide-down exit
        // animation.
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }
}
